/*
 * Sends broadcasts through AppHost and checks which ones reach the WebView as
 * PomodoroFocus.command events.
 */
package com.obnorex.app

import com.obnorex.app.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PomodoroFocusPluginTest {
    private val host = AppHost()

    private fun commands() = host.events.filter { it.first == "PomodoroFocus.command" }.map { it.second.toString() }

    @Test
    fun aBroadcastCommandBecomesAnEvent() {
        host.run("""broadcast {"command":"pause"}""")
        assertEquals(listOf("""{"action":"pause"}"""), commands())
    }

    @Test
    fun noEventWithoutTheExtraOrAfterDestroy() {
        host.run("broadcast {}")
        host.activity.bridge!!.plugins.getValue("PomodoroFocus").handleOnDestroy()
        host.run("""broadcast {"command":"pause"}""")
        // Neither broadcast gives an event: the first lacks the command extra, and the second
        // comes after the receiver was unregistered.
        assertEquals(emptyList<String>(), commands())
    }
}
