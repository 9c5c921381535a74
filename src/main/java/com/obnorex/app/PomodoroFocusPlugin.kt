/*
 * load registers one CommandReceiver for ACTION_COMMAND and keeps it in receiver until
 * handleOnDestroy unregisters it; after that, broadcasts no longer reach the WebView. The
 * receiver, built with this plugin, raises events through notifyListeners. The tests show an extra
 * "command":"pause" arriving as {"action":"pause"}, and a broadcast without that extra sending
 * nothing.
 */
package com.obnorex.app

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import app.healthconnect.read.CommandReceiver
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.annotation.CapacitorPlugin

/** Passes focus-timer commands sent as broadcasts to the WebView as "command" events. */
@CapacitorPlugin(name = "PomodoroFocus")
class PomodoroFocusPlugin : Plugin() {

    private var receiver: CommandReceiver? = null

    override fun load() {
        super.load()
        val commandReceiver = CommandReceiver(this)
        val filter = IntentFilter(ACTION_COMMAND)
        // Exported, so that other apps' and the system's broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(commandReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(commandReceiver, filter)
        }
        receiver = commandReceiver
    }

    override fun handleOnDestroy() {
        // Clearing receiver makes a repeated destroy skip unregisterReceiver, which throws for a
        // receiver that is no longer registered.
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
        super.handleOnDestroy()
    }

    /** Public because CommandReceiver, in another package, sends the events. */
    public override fun notifyListeners(eventName: String, data: JSObject, retainUntilConsumed: Boolean) =
        super.notifyListeners(eventName, data, retainUntilConsumed)

    companion object {
        const val ACTION_COMMAND = "com.obnorex.app.POMODORO_COMMAND"
    }
}
