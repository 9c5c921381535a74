/*
 * Feeds three Instances rows to AppHost and calls DeviceCalendar.getEvents over the first day of
 * 1970 UTC. It checks the range filter, oldest-first order, each event's fields, the truncated
 * flag set by the limit, and both rejections.
 */
package com.obnorex.app

import com.getcapacitor.JSObject
import com.obnorex.app.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceCalendarPluginTest {
    private val host = AppHost().apply {
        run("grant android.permission.READ_CALENDAR")
        run("""calendar {"event_id":42,"begin":7200000,"end":10800000,"title":"Standup","eventLocation":"Room 1","allDay":0,"calendar_id":3,"calendar_displayName":"Work"}""")
        run("""calendar {"event_id":7,"begin":3600000,"end":3600000,"title":null,"eventLocation":null,"allDay":1,"calendar_id":3,"calendar_displayName":"Work"}""")
        // Event 9 begins at 25 h (90000000 ms), past endMs, so only events 7 and 42 come back; 7
        // is first because it begins at 1 h.
        run("""calendar {"event_id":9,"begin":90000000,"end":93600000,"title":"Later","allDay":0,"calendar_id":4,"calendar_displayName":"Home"}""")
    }

    private fun getEvents(data: String) = host.call("DeviceCalendar", "getEvents", JSObject(data))

    @Test
    fun eventsInRangeOldestFirst() {
        val result = getEvents("""{"startMs":0,"endMs":86400000}""").data!!
        val events = result.getJSONArray("events")
        assertEquals(2, events.length())
        val untitled = events.getJSONObject(0)
        // uid joins the calendar id, event id and begin, here 3, 7 and 3600000.
        assertEquals("android-calendar:3:7:3600000", untitled.getString("uid"))
        assertEquals("(untitled)", untitled.getString("title"))
        // Event 7 is all-day with its end equal to its begin, and it comes back with no end.
        assertNull(untitled.opt("end"))
        assertEquals(true, untitled.getBoolean("allDay"))
        val standup = events.getJSONObject(1)
        // Milliseconds become UTC instants, so 7200000 ms is 02:00Z.
        assertEquals("1970-01-01T02:00:00Z 1970-01-01T03:00:00Z", standup.getString("start") + " " + standup.getString("end"))
        assertEquals("Room 1 Work false", "${standup.getString("location")} ${standup.getString("calendarName")} ${standup.getBoolean("allDay")}")
        assertEquals(false, result.getBoolean("truncated"))
    }

    @Test
    fun theLimitTruncates() {
        val result = getEvents("""{"startMs":0,"endMs":86400000,"limit":1}""").data!!
        assertEquals(1, result.getJSONArray("events").length())
        // Two events match, but limit 1 returns one and sets truncated.
        assertEquals(true, result.getBoolean("truncated"))
    }

    @Test
    fun rejectsWithoutPermissionOrEnd() {
        assertEquals("endMs is required", getEvents("""{"startMs":0}""").error)
        host.run("revoke android.permission.READ_CALENDAR")
        assertEquals("Calendar permission is required", getEvents("""{"startMs":0,"endMs":86400000}""").error)
    }
}
