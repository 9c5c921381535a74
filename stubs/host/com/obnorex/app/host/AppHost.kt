// The host's part of the start: it runs MainActivity under Robolectric with the device's stand-ins, and
// carries out the steps of a run, each a line.
package com.obnorex.app.host

import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.CalendarContract
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.obnorex.app.HealthConnectPlugin
import com.obnorex.app.MainActivity
import com.obnorex.app.PomodoroFocusPlugin
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The answer to one call: what it resolved, or why it rejected. */
data class CallResult(val data: JSObject?, val error: String?)

class AppHost(private val output: (String) -> Unit = {}) {
    val calendar: CalendarStandIn = Robolectric.setupContentProvider(CalendarStandIn::class.java, CalendarContract.AUTHORITY)
    val health = HealthConnectStandIn()
    val controller = Robolectric.buildActivity(MainActivity::class.java)
    val activity: MainActivity get() = controller.get()
    val events = ArrayList<Pair<String, JSObject>>()

    init {
        // The web part listens to every event from the start.
        activity.eventListener = { plugin, event, data ->
            events += "$plugin.$event" to data
            output("event $plugin.$event $data")
        }
        controller.setup()
        (activity.bridge!!.plugins.getValue("HealthConnect") as HealthConnectPlugin).healthConnectClient = health.client
        idle()
    }

    /** Runs one step: `Plugin.method {json}` calls the plugin; the other words are the host's. */
    fun run(step: String) {
        val line = step.trim()
        if (line.isEmpty() || line.startsWith("#")) return
        val word = line.substringBefore(' ')
        val rest = line.substringAfter(' ', "").trim()
        when (word) {
            "screen" -> RuntimeEnvironment.setQualifiers(rest)
            "grant", "revoke" -> permission(rest, word == "grant")
            "calendar" -> calendar.rows += contentValues(JSONObject(rest))
            "health" -> health.insert(JSONObject(rest))
            "broadcast" -> {
                val intent = Intent(PomodoroFocusPlugin.ACTION_COMMAND)
                JSONObject(rest.ifEmpty { "{}" }).let { extras -> extras.keys().forEach { intent.putExtra(it, extras.getString(it)) } }
                activity.sendBroadcast(intent)
            }
            else -> {
                val result = call(word.substringBefore('.'), word.substringAfter('.'), JSObject(rest.ifEmpty { "{}" }))
                output(if (result.error == null) "$word resolve ${result.data}" else "$word reject ${result.error}")
            }
        }
        idle()
    }

    /** Calls the plugin's method as the web part does and waits for its answer. */
    fun call(plugin: String, method: String, data: JSObject): CallResult {
        val answer = AtomicReference<CallResult>()
        // PluginCall is built here from the data and a callback that gets the result or the error.
        // Capacitor's PluginCall takes a message handler, plugin id, callback id, method name and
        // data.
        activity.bridge!!.callPluginMethod(plugin, method, PluginCall(data) { result, error -> answer.set(CallResult(result, error)) })
        val deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos()
        while (answer.get() == null && System.nanoTime() < deadline) {
            idle()
            Thread.sleep(5)
        }
        return answer.get() ?: CallResult(null, "no answer within 10 s")
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

    private fun permission(name: String, granted: Boolean) {
        if (name.startsWith("android.permission.health.")) {
            if (granted) health.permissions.grantPermission(name) else health.permissions.revokePermission(name)
        } else {
            val app = shadowOf(RuntimeEnvironment.getApplication())
            if (granted) app.grantPermissions(name) else app.denyPermissions(name)
        }
    }

    private fun contentValues(json: JSONObject) = ContentValues().apply {
        json.keys().forEach { key ->
            when (val value = json.get(key)) {
                is Number -> put(key, value.toLong())
                JSONObject.NULL -> putNull(key)
                else -> put(key, value.toString())
            }
        }
    }
}
