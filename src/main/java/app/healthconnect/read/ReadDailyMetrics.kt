package app.healthconnect.read

import com.getcapacitor.JSArray
import com.obnorex.app.HealthConnectPlugin
import java.time.ZoneId
import androidx.health.connect.client.records.HeartRateVariabilityRmssdRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.records.OxygenSaturationRecord
import androidx.health.connect.client.records.RestingHeartRateRecord
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.time.TimeRangeFilter

/**
 * Daily series readers (heart rate, resting HR, HRV, blood oxygen, weight).
 * Each reader forwards the plugin, client, request, zone and samples to the plugin,
 * together with the record type, metric key, unit and a per-record value mapper.
 */
internal class ReadDailyMetrics(
    private val plugin: HealthConnectPlugin,
    private val client: HealthConnectClient,
    private val request: TimeRangeFilter,
    private val zone: ZoneId,
    private val samples: JSArray,
) {
    /**
     * Heart rate goes through its own plugin method, so no record class, metric key, unit or
     * mapper is passed here.
     */
    suspend fun readHeartRateDailyAverage() {
        plugin.readHeartRateDailyAverage(client, request, zone, samples)
    }

    suspend fun readRestingHeartRateDaily() {
        // Each mapper must return the value in the unit passed beside it, so beats per minute
        // pair with "bpm".
        plugin.readInstantaneousDaily(client, RestingHeartRateRecord::class.java, request, zone, samples, "resting_hr", "bpm") { it.beatsPerMinute.toDouble() }
    }

    suspend fun readHrvDaily() {
        plugin.readInstantaneousDaily(client, HeartRateVariabilityRmssdRecord::class.java, request, zone, samples, "hrv", "ms") { it.heartRateVariabilityMillis }
    }

    suspend fun readBloodOxygenDaily() {
        plugin.readInstantaneousDaily(client, OxygenSaturationRecord::class.java, request, zone, samples, "blood_oxygen", "%") { it.percentage.value }
    }

    suspend fun readWeightDaily() {
        // inKilograms keeps the mapped value in line with the "kg" unit.
        plugin.readInstantaneousDaily(client, WeightRecord::class.java, request, zone, samples, "weight", "kg") { it.weight.inKilograms }
    }
}
