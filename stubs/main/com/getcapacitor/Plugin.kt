// Stand-in for Capacitor's Android runtime, which no Maven registry serves.
package com.getcapacitor

import android.app.Activity
import android.content.Context
import com.getcapacitor.annotation.CapacitorPlugin

open class Plugin {
    /** Set by the bridge that creates and loads this plugin. */
    var bridge: Bridge? = null
    val activity: Activity? get() = bridge?.activity
    val context: Context get() = bridge!!.activity
    private val retained = ArrayList<Pair<String, JSObject>>()

    open fun load() {}

    open fun handleOnDestroy() {}

    protected fun notifyListeners(eventName: String, data: JSObject) = notifyListeners(eventName, data, false)

    /** Sends the event to the web part; with no listener yet, an event to retain waits for one. */
    protected open fun notifyListeners(eventName: String, data: JSObject, retainUntilConsumed: Boolean) {
        val listener = bridge?.activity?.eventListener
        if (listener != null) {
            listener(javaClass.getAnnotation(CapacitorPlugin::class.java).name, eventName, data)
        } else if (retainUntilConsumed) {
            retained += eventName to data
        }
    }

    internal fun sendRetained() {
        val events = retained.toList()
        retained.clear()
        events.forEach { (eventName, data) -> notifyListeners(eventName, data, true) }
    }
}

/** One call from the web part: its data, and where its result goes. */
class PluginCall(val data: JSObject, private val onResult: (result: JSObject?, error: String?) -> Unit) {
    fun resolve(result: JSObject) = onResult(result, null)

    fun reject(message: String) = onResult(null, message)

    /**
     * The exception is ignored here, whereas Capacitor's reject also logs it.
     */
    fun reject(message: String, e: Exception?) = reject(message)

    fun getString(name: String): String? = data.opt(name) as? String

    fun getLong(name: String): Long? = (data.opt(name) as? Number)?.toLong()

    /**
     * Any number is truncated to Int here, whereas Capacitor's getInt gives null unless the value
     * is an Integer.
     */
    fun getInt(name: String): Int? = (data.opt(name) as? Number)?.toInt()

    fun getArray(name: String): JSArray? = (data.opt(name) as? org.json.JSONArray)?.let { JSArray(it.toString()) }
}
