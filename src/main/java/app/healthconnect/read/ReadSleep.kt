package app.healthconnect.read

import com.getcapacitor.JSArray
import com.obnorex.app.HealthConnectPlugin
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.time.TimeRangeFilter

/** Reads sleep sessions through the plugin. */
internal class ReadSleep(
    private val plugin: HealthConnectPlugin,
    private val client: HealthConnectClient,
    private val request: TimeRangeFilter,
    private val samples: JSArray,
) {
    /**
     * Unlike the daily readers, no zone is passed; the plugin gets only client, request and
     * samples.
     */
    suspend operator fun invoke() {
        plugin.readSleep(client, request, samples)
    }
}
