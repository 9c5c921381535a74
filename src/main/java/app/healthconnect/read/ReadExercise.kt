package app.healthconnect.read

import com.getcapacitor.JSArray
import com.obnorex.app.HealthConnectPlugin
import java.time.ZoneId
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.time.TimeRangeFilter

/** Reads exercise sessions through the plugin. */
internal class ReadExercise(
    private val plugin: HealthConnectPlugin,
    private val client: HealthConnectClient,
    private val request: TimeRangeFilter,
    private val zone: ZoneId,
    private val exerciseTypes: Set<*>,
    private val typeMap: Map<*, *>,
    private val samples: JSArray,
    private val exercises: JSArray,
) {
    /**
     * Operator invoke lets callers run this as readExercise(). samples and exercises are the
     * arrays that the plugin fills, with exerciseTypes and typeMap passed unchanged.
     */
    suspend operator fun invoke() {
        plugin.readExercise(client, request, zone, exerciseTypes, typeMap, samples, exercises)
    }
}
