package app.healthconnect.read

import androidx.health.connect.client.HealthConnectClient
import com.getcapacitor.JSArray
import com.obnorex.app.HealthConnectPlugin
import java.time.LocalDateTime
import k1.z0

/**
 * Reads the daily totals of the first aggregate metric from Health Connect for the given date range.
 */
suspend fun HealthConnectPlugin.readDailyTotalFirst(
        client: HealthConnectClient, startTime: LocalDateTime?, endTime: LocalDateTime?, dataTypes: JSArray) {
    // A null start or end time throws NullPointerException before any read. Index 0 goes to both
    // the converter and the adder.
    readDailyTotal(
            client, z0.g, startTime!!, endTime!!, ContinuationValueConverter(0),
            SampleAdder(this, dataTypes, 0))
}

/**
 * Reads the daily totals of the second aggregate metric from Health Connect for the given date range.
 */
suspend fun HealthConnectPlugin.readDailyTotalSecond(
        client: HealthConnectClient, startTime: LocalDateTime?, endTime: LocalDateTime?, dataTypes: JSArray) {
    // Same as the first reader, but index 1 goes to both.
    readDailyTotal(
            client, k1.a_2.h, startTime!!, endTime!!,
            ContinuationValueConverter(1),
            SampleAdder(this, dataTypes, 1))
}
