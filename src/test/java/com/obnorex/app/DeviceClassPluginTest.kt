/*
 * Checks DeviceClass.getInfo and its load-time event through AppHost, using Robolectric's window
 * size, and checks getInfo's rejection when no activity is attached.
 */
package com.obnorex.app

import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.obnorex.app.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class DeviceClassPluginTest {
    /**
     * Robolectric's default screen is 320x470 dp, which reports as a phone.
     */
    private val phone = """{"deviceClass":"phone","widthDp":320,"heightDp":470,"foldPosture":"unknown","isFoldable":false}"""

    @Test
    fun getInfoReportsTheWindow() {
        val result = AppHost().call("DeviceClass", "getInfo", JSObject())
        assertEquals(phone, result.data.toString())
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    fun aSmallestSideOf600DpIsATablet() {
        assertEquals("tablet", AppHost().call("DeviceClass", "getInfo", JSObject()).data!!.getString("deviceClass"))
    }

    @Test
    fun loadSendsDeviceClassChangeForTheLayout() {
        // Building the host loads the plugin, which has already sent one deviceClassChange with
        // the same JSON as getInfo.
        val events = AppHost().events
        assertEquals(listOf("DeviceClass.deviceClassChange" to phone), events.map { it.first to it.second.toString() })
    }

    @Test
    fun getInfoWithoutAnActivityRejects() {
        var error: String? = null
        // A plugin that was never loaded has no activity.
        DeviceClassPlugin().getInfo(PluginCall(JSObject()) { _, message -> error = message })
        assertEquals("Activity is not available", error)
    }
}
