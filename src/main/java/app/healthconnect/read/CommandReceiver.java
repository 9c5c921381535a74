package app.healthconnect.read;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.getcapacitor.JSObject;
import com.obnorex.app.PomodoroFocusPlugin;

/**
 * Forwards the "command" extra of received broadcasts to the plugin as a "command" event.
 */
public final class CommandReceiver extends BroadcastReceiver {

  public final PomodoroFocusPlugin plugin;

  public CommandReceiver(PomodoroFocusPlugin plugin) {
    this.plugin = plugin;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // Broadcasts with no intent or no "command" string extra are dropped.
    if (intent == null) {
      return;
    }
    String action = intent.getStringExtra("command");
    if (action == null) {
      return;
    }

    JSObject data = new JSObject();
    // The event payload uses the key "action", not "command".
    data.put("action", action);

    // Keep the event until a listener consumes it.
    plugin.notifyListeners("command", data, true);
  }
}
