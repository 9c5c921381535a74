// Stand-in for Capacitor's Android runtime, which no Maven registry serves.
package com.getcapacitor

import android.app.Activity
import android.os.Bundle
import com.getcapacitor.annotation.CapacitorPlugin
import java.lang.reflect.InvocationTargetException

/** The host's part: creates and loads the registered plugins and runs the web part's calls on them. */
class Bridge(val activity: BridgeActivity, pluginClasses: List<Class<out Plugin>>) {
    val plugins: Map<String, Plugin> = pluginClasses.associate {
        it.getAnnotation(CapacitorPlugin::class.java).name to it.getDeclaredConstructor().newInstance()
    }

    init {
        plugins.values.forEach {
            it.bridge = this
            it.load()
        }
    }

    /** Runs the @PluginMethod of that name on the plugin of that name. */
    fun callPluginMethod(pluginName: String, methodName: String, call: PluginCall) {
        val plugin = plugins[pluginName] ?: return call.reject("Plugin $pluginName is not registered")
        val method = plugin.javaClass.methods.firstOrNull { it.name == methodName && it.isAnnotationPresent(PluginMethod::class.java) }
            ?: return call.reject("Method $methodName is not implemented on $pluginName")
        try {
            // Runs the method at once on the caller's thread, whereas Capacitor's bridge posts
            // each call to a background thread.
            method.invoke(plugin, call)
        } catch (e: InvocationTargetException) {
            call.reject(e.cause.toString())
        }
    }

    fun destroy() = plugins.values.forEach { it.handleOnDestroy() }
}

open class BridgeActivity : Activity() {
    private val initialPlugins = ArrayList<Class<out Plugin>>()
    var bridge: Bridge? = null
        private set

    /** The web part: it gets every event that a plugin sends; setting it delivers the events kept for it. */
    var eventListener: ((pluginName: String, eventName: String, data: JSObject) -> Unit)? = null
        set(value) {
            field = value
            // Replays all retained events at once, whereas Capacitor replays them per event name
            // as listeners are added.
            bridge?.plugins?.values?.forEach { it.sendRetained() }
        }

    fun registerPlugin(plugin: Class<out Plugin>) {
        initialPlugins += plugin
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bridge = Bridge(this, initialPlugins)
    }

    override fun onDestroy() {
        bridge?.destroy()
        super.onDestroy()
    }
}
