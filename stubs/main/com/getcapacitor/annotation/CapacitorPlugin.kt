// Stand-in for Capacitor's Android runtime, which no Maven registry serves.
package com.getcapacitor.annotation

/** Names the plugin that the web part calls. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class CapacitorPlugin(val name: String)
