/*
 * Reports the window size in dp, a phone or tablet class and the fold posture to the WebView, both
 * on request through getInfo and as "deviceClassChange" events whenever the window layout changes.
 * Both paths measure the window with computeSizeInfo and pass that result with the first
 * FoldingFeature to buildResult, so callers and listeners get the same keys. All coroutines run on
 * the main dispatcher in watchScope, which starts watching in load and is cancelled in
 * handleOnDestroy.
 */
package com.obnorex.app

import android.app.Activity
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowMetricsCalculator
import app.healthconnect.read.SizeInfo
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Reports form-factor info to the WebView: the window size in dp, a coarse device class
 * (`phone` or `tablet`) and, on foldables, the current fold posture.
 */
@CapacitorPlugin(name = "DeviceClass")
class DeviceClassPlugin : Plugin() {

    /**
     * SupervisorJob keeps one failed getInfo or watch job from cancelling the scope's other jobs.
     */
    private val watchScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun load() {
        super.load()
        // If no activity is attached at load, nothing is watched and only getInfo reports.
        startWatchingFoldState()
    }

    override fun handleOnDestroy() {
        watchScope.cancel()
        super.handleOnDestroy()
    }

    @PluginMethod
    fun getInfo(call: PluginCall) {
        val activity = activity ?: run {
            call.reject("Activity is not available")
            return
        }

        // getInfo returns at once, and the call is resolved or rejected later inside this
        // coroutine.
        watchScope.launch {
            try {
                val sizeInfo = computeSizeInfo(activity)
                // Waits at most 300 ms. A timeout yields null, which buildResult reports as
                // isFoldable false with posture "unknown".
                val foldingFeature = readCurrentFoldingFeature(activity, FOLDING_FEATURE_TIMEOUT_MS)
                call.resolve(buildResult(sizeInfo, foldingFeature))
            } catch (e: Exception) {
                call.reject("Failed to resolve device info: ${e.message}", e)
            }
        }
    }

    fun computeSizeInfo(activity: Activity): SizeInfo {
        val bounds = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).bounds
        val density = activity.resources.displayMetrics.density
        val widthDp = bounds.width() / density
        val heightDp = bounds.height() / density
        // Example: 1080 by 2400 px at density 2.75 gives about 392.7 by 872.7 dp. The smaller side
        // is below 600, so the class is "phone" and the rounded sizes are 393 and 873.
        val deviceClass = if (min(widthDp, heightDp) >= TABLET_SMALLEST_WIDTH_DP) "tablet" else "phone"
        return SizeInfo(widthDp.roundToInt(), deviceClass, heightDp.roundToInt())
    }

    suspend fun readCurrentFoldingFeature(activity: Activity, timeoutMs: Long): FoldingFeature? =
        try {
            // Only the first emitted layout info is read. withTimeoutOrNull turns a timeout into
            // null rather than an exception.
            withTimeoutOrNull(timeoutMs) {
                WindowInfoTracker.getOrCreate(activity)
                    .windowLayoutInfo(activity)
                    .firstOrNull()
                    ?.displayFeatures
                    ?.filterIsInstance<FoldingFeature>()
                    ?.firstOrNull()
            }
        } catch (_: Throwable) {
            // No fold information available; the device is reported as not foldable.
            null
        }

    /**
     * Follows window layout changes for the lifetime of the plugin and reports each new
     * size and fold posture to listeners.
     */
    private fun startWatchingFoldState() {
        val activity = activity ?: return
        watchScope.launch {
            // Collects until watchScope is cancelled. Each emission measures the window again, so
            // size changes are reported along with fold changes.
            WindowInfoTracker.getOrCreate(activity)
                .windowLayoutInfo(activity)
                .catch {
                    // Errors from the layout info stream are ignored.
                }
                .collect { layoutInfo ->
                    val foldingFeature = layoutInfo.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull()
                    notifyListeners("deviceClassChange", buildResult(computeSizeInfo(activity), foldingFeature))
                }
        }
    }

    fun buildResult(sizeInfo: SizeInfo, foldingFeature: FoldingFeature?): JSObject {
        // Any folding feature counts as foldable, even one that is flat.
        val isFoldable = foldingFeature != null

        // A HALF_OPENED hinge maps to "tabletop" when horizontal and to "book" when vertical. Any
        // other state maps to "unknown".
        val foldPosture = when {
            foldingFeature == null -> "unknown"
            foldingFeature.state == FoldingFeature.State.FLAT -> "flat"
            foldingFeature.state == FoldingFeature.State.HALF_OPENED -> when (foldingFeature.orientation) {
                FoldingFeature.Orientation.HORIZONTAL -> "tabletop"
                FoldingFeature.Orientation.VERTICAL -> "book"
                else -> "half_opened"
            }
            else -> "unknown"
        }

        return JSObject().apply {
            put("deviceClass", sizeInfo.deviceClass)
            put("widthDp", sizeInfo.widthDp)
            put("heightDp", sizeInfo.heightDp)
            put("foldPosture", foldPosture)
            put("isFoldable", isFoldable)
        }
    }

    companion object {
        // Smallest side, in dp, from which the device is reported as a tablet.
        private const val TABLET_SMALLEST_WIDTH_DP = 600
        // Upper bound for waiting on the current fold state in getInfo.
        private const val FOLDING_FEATURE_TIMEOUT_MS = 300L
    }
}
