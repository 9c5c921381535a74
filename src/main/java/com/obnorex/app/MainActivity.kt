/*
 * Starts the Capacitor bridge activity with the DeviceClass, DeviceCalendar, PomodoroFocus and
 * HealthConnect plugins registered, so the WebView can call them.
 */
package com.obnorex.app

import android.os.Bundle
import com.getcapacitor.BridgeActivity

class MainActivity : BridgeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Plugins are registered before the bridge starts in onCreate.
        registerPlugin(DeviceClassPlugin::class.java)
        registerPlugin(DeviceCalendarPlugin::class.java)
        registerPlugin(PomodoroFocusPlugin::class.java)
        registerPlugin(HealthConnectPlugin::class.java)
        super.onCreate(savedInstanceState)
    }
}
