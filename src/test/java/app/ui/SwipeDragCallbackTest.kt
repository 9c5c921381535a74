/*
 * Drives SwipeDragCallback by hand on a real laid-out view, making the calls a drag helper would
 * make. It checks horizontal clamping per swipe direction and layout direction, the alpha fade,
 * settling back against dismissal on release, and which pointer may capture a held view.
 */
package app.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.google.android.material.behavior.SwipeDismissBehavior
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SwipeDragCallbackTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val behavior = SwipeDismissBehavior()
    private val callback = SwipeDragCallback(behavior)

    /** A view of that width, laid out at left 0 and captured by pointer 1. */
    private fun captured(width: Int, rtl: Boolean = false): View {
        val view = object : View(activity) {
            override fun getLayoutDirection() = if (rtl) LAYOUT_DIRECTION_RTL else LAYOUT_DIRECTION_LTR
        }
        // Laying out at this width before capture makes the width the range used by clamping and
        // by the fade.
        activity.setContentView(view, ViewGroup.LayoutParams(width, 100))
        shadowOf(activity.mainLooper).idle()
        callback.onViewCaptured(view, 1)
        behavior.dragHelper.capturedView = view
        return view
    }

    private fun release(view: View, dragBy: Int, xVelocity: Float) {
        // This moves the view only as far as the clamp allows, as a drag would.
        view.offsetLeftAndRight(callback.clampViewPositionHorizontal(view, view.left + dragBy) - view.left)
        callback.onViewReleased(view, xVelocity, 0F)
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun clampKeepsTheAllowedSide() {
        val ranges = listOf(0 to false, 0 to true, 1 to false, 1 to true, 2 to false).map { (direction, rtl) ->
            behavior.swipeDirection = direction
            val view = captured(200, rtl)
            callback.clampViewPositionHorizontal(view, -1000) to callback.clampViewPositionHorizontal(view, 1000)
        }
        // With width 200, direction 0 allows right in LTR and left in RTL, direction 1 the
        // reverse, and direction 2 both ways.
        assertEquals(listOf(0 to 200, -200 to 0, -200 to 0, 0 to 200, -200 to 200), ranges)
    }

    @Test
    fun fadesBetweenTheStartAndEndDistances() {
        behavior.alphaStartSwipeDistance = 0.1F
        behavior.alphaEndSwipeDistance = 0.6F
        val view = captured(400)
        val alphas = listOf(40, 140, -140, 240).map { left ->
            callback.onViewPositionChanged(view, left, 0)
            view.alpha
        }
        // Width 400 puts the fade between 40 and 240 px, so 140 is halfway and gives 0.5 on either
        // side.
        assertArrayEquals(floatArrayOf(1F, 0.5F, 0.5F, 0F), alphas.toFloatArray(), 1e-6F)
    }

    @Test
    fun releaseSettlesBackOrDismisses() {
        behavior.swipeDirection = 0
        val fling = captured(200)
        // A fling toward the disallowed left settles back, and so does a 99 px drag. A 100 px
        // drag, half of 200, dismisses and ends at left 200 and GONE.
        release(fling, 50, -500F)
        assertEquals(0 to View.VISIBLE, fling.left to fling.visibility)
        val slow = captured(200)
        release(slow, 99, 0F)
        assertEquals(0 to View.VISIBLE, slow.left to slow.visibility)
        val far = captured(200)
        release(far, 100, 0F)
        assertEquals(200 to View.GONE, far.left to far.visibility)
    }

    @Test
    fun aSecondPointerCannotTakeAHeldView() {
        val view = captured(200)
        // Pointer 1 holds the view, so pointer 2 is refused until release.
        assertFalse(callback.tryCaptureView(view, 2))
        assertTrue(callback.tryCaptureView(view, 1))
        callback.onViewReleased(view, 0F, 0F)
        assertTrue(callback.tryCaptureView(view, 2))
    }
}
