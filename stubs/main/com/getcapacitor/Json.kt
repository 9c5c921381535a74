// Stand-in for Capacitor's Android runtime, which no Maven registry serves.
package com.getcapacitor

import org.json.JSONArray
import org.json.JSONObject

/** Marks a plugin method that the web part may call. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class PluginMethod

/** A JSON object whose put calls throw nothing and return the object. */
open class JSObject : JSONObject {
    /**
     * Getters stay JSONObject's and throw on missing keys, whereas Capacitor's getString gives
     * null.
     */
    constructor() : super()
    constructor(json: String) : super(json)

    fun put(key: String, value: String?): JSObject {
        super.put(key, value)
        return this
    }

    override fun put(name: String, value: Any?): JSObject {
        super.put(name, value)
        return this
    }
}

open class JSArray : JSONArray {
    constructor() : super()
    constructor(json: String) : super(json)
}
