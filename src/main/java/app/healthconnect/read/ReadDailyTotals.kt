package app.healthconnect.read

import androidx.health.connect.client.HealthConnectClient
import com.getcapacitor.JSArray
import com.obnorex.app.HealthConnectPlugin
import java.time.LocalDateTime
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.StepsRecord

/**
 * Reads the daily step totals from Health Connect for the given date range.
 */
suspend fun HealthConnectPlugin.readDailyStepsTotal(
        client: HealthConnectClient, startTime: LocalDateTime?, endTime: LocalDateTime?, samples: JSArray) {
    // A null start or end time throws NullPointerException before any read. Kind 0 goes to both
    // the converter and the adder.
    readDailyTotal(
            client, StepsRecord.COUNT_TOTAL, startTime!!, endTime!!, ValueConverter(0),
            SampleAdder(this, samples, 0))
}

/**
 * Reads the daily active energy totals from Health Connect for the given date range.
 */
suspend fun HealthConnectPlugin.readDailyActiveEnergyTotal(
        client: HealthConnectClient, startTime: LocalDateTime?, endTime: LocalDateTime?, samples: JSArray) {
    // Same as the steps reader, but kind 1 goes to both.
    readDailyTotal(
            client, ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL, startTime!!, endTime!!,
            ValueConverter(1),
            SampleAdder(this, samples, 1))
}
