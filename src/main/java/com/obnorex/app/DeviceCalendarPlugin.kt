/*
 * Lists device calendar events in a time window for the WebView. getEvents checks the bounds,
 * fixes a limit and hands them, with the call, to CalendarEventsReader. The reader runs on a
 * background scope and answers the call itself, so getEvents returns before any read is done.
 */
package com.obnorex.app

import app.healthconnect.read.CalendarEventsReader
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Reads the device calendar's events between two times for the WebView. */
@CapacitorPlugin(name = "DeviceCalendar")
class DeviceCalendarPlugin : Plugin() {

    /**
     * SupervisorJob keeps one failed read from cancelling the scope, so later reads still launch.
     */
    private val readScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** startMs and endMs are epoch milliseconds; limit caps the events returned. */
    @PluginMethod
    fun getEvents(call: PluginCall) {
        val startMs = call.getLong("startMs") ?: return call.reject("startMs is required")
        val endMs = call.getLong("endMs") ?: return call.reject("endMs is required")
        // No limit gives 50, and zero or less becomes 1; for example, limit -3 gives 1.
        val safeLimit = maxOf(1, call.getInt("limit") ?: DEFAULT_LIMIT)
        val reader = CalendarEventsReader(startMs, endMs, context.contentResolver, safeLimit, call, null)
        @Suppress("UNCHECKED_CAST")
        readScope.launch(block = reader as suspend CoroutineScope.() -> Unit)
    }

    companion object {
        /** The Instances columns that CalendarEventsReader reads. */
        @JvmField
        val PROJECTION = arrayOf(
            "event_id", "begin", "end", "title", "eventLocation", "allDay", "calendar_id", "calendar_displayName",
        )
        private const val DEFAULT_LIMIT = 50
    }
}
