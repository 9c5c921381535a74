// Stand-in for Health Connect's on-device service (a host service): connect-testing's FakeHealthConnectClient,
// with the day sums that the fake does not compute itself.
package com.obnorex.app.host

import androidx.health.connect.client.aggregate.AggregateMetric
import androidx.health.connect.client.aggregate.AggregationResultGroupedByPeriod
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ElevationGainedRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.HeartRateVariabilityRmssdRecord
import androidx.health.connect.client.records.OxygenSaturationRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.RestingHeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.request.AggregateGroupByPeriodRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.testing.AggregationResult
import androidx.health.connect.client.testing.FakeHealthConnectClient
import androidx.health.connect.client.testing.FakePermissionController
import androidx.health.connect.client.testing.stubs.MutableStub
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.health.connect.client.units.Energy
import androidx.health.connect.client.units.Length
import androidx.health.connect.client.units.Mass
import androidx.health.connect.client.units.Percentage
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

class HealthConnectStandIn {
    val permissions = FakePermissionController()
    val client = FakeHealthConnectClient(permissionController = permissions)

    init {
        // Every request is grouped by local day, whatever period it asks for, and its data-origin
        // filter is ignored; the on-device service slices by the requested period and applies that
        // filter.
        client.overrides.aggregateGroupByPeriod = MutableStub { request: AggregateGroupByPeriodRequest -> daySums(request) }
    }

    /** Inserts one record: {type (a data-type key), start and end, or time, value; samples for heart_rate}. */
    fun insert(json: JSONObject) {
        val type = json.getString("type")
        val time = Instant.parse(json.optString("time", json.optString("start")))
        val end = if (json.has("end")) Instant.parse(json.getString("end")) else time
        val zone = ZoneId.systemDefault().rules
        val (startOffset, endOffset) = zone.getOffset(time) to zone.getOffset(end)
        val value = json.optDouble("value")
        val metadata = Metadata.manualEntry()
        val record: Record = when (type) {
            "steps" -> StepsRecord(time, startOffset, end, endOffset, value.toLong(), metadata)
            "active_energy" -> ActiveCaloriesBurnedRecord(time, startOffset, end, endOffset, Energy.kilocalories(value), metadata)
            "distance" -> DistanceRecord(time, startOffset, end, endOffset, Length.meters(value), metadata)
            "elevation" -> ElevationGainedRecord(time, startOffset, end, endOffset, Length.meters(value), metadata)
            "heart_rate" -> {
                val bpm = json.getJSONArray("samples")
                val samples = (0 until bpm.length()).map { HeartRateRecord.Sample(time.plusSeconds(it.toLong()), bpm.getLong(it)) }
                HeartRateRecord(time, startOffset, end, endOffset, samples, metadata)
            }
            "exercise" -> ExerciseSessionRecord(
                time, startOffset, end, endOffset, metadata,
                ExerciseSessionRecord.EXERCISE_TYPE_STRING_TO_INT_MAP.getValue(json.getString("exercise")), json.optString("title"), exerciseRoute = null,
            )
            "sleep" -> SleepSessionRecord(time, startOffset, end, endOffset, metadata)
            "resting_hr" -> RestingHeartRateRecord(time, startOffset, value.toLong(), metadata)
            "hrv" -> HeartRateVariabilityRmssdRecord(time, startOffset, value, metadata)
            "oxygen" -> OxygenSaturationRecord(time, startOffset, Percentage(value), metadata)
            "weight" -> WeightRecord(time, startOffset, Mass.kilograms(value), metadata)
            else -> throw IllegalArgumentException("Unknown record type: $type")
        }
        runBlocking { client.insertRecords(listOf(record)) }
    }

    /** The records of the asked metric summed per local day of their start, within the asked local range. */
    private fun daySums(request: AggregateGroupByPeriodRequest): List<AggregationResultGroupedByPeriod> {
        @Suppress("UNCHECKED_CAST")
        val metric = (request.internal("Metrics") as Set<AggregateMetric<Any>>).single()
        val range = request.internal("TimeRangeFilter") as TimeRangeFilter
        // Only step count and active calories are summed, and any other metric throws, though the
        // service aggregates many more.
        val amounts = when (metric) {
            StepsRecord.COUNT_TOTAL ->
                read(StepsRecord::class).map { LocalDateTime.ofInstant(it.startTime, it.startZoneOffset) to it.count.toDouble() }
            ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL -> read(ActiveCaloriesBurnedRecord::class)
                .map { LocalDateTime.ofInstant(it.startTime, it.startZoneOffset) to it.energy.inKilocalories }
            else -> throw UnsupportedOperationException("No day sums for $metric")
        }
        return amounts.filter { (time, _) -> time >= range.localStartTime && time < range.localEndTime }
            .groupBy({ it.first.toLocalDate() }, { it.second }).toSortedMap()
            .map { (day, values) ->
                val total: Any = if (metric == StepsRecord.COUNT_TOTAL) values.sum().toLong() else Energy.kilocalories(values.sum())
                AggregationResultGroupedByPeriod(AggregationResult(metrics = mapOf(metric to total)), day.atStartOfDay(), day.plusDays(1).atStartOfDay())
            }
    }

    private fun <T : Record> read(type: KClass<T>) =
        runBlocking { client.readRecords(ReadRecordsRequest(type, TimeRangeFilter.after(Instant.EPOCH))) }.records

    /** The request's metrics and range, which connect-client keeps internal to its module. */
    private fun AggregateGroupByPeriodRequest.internal(name: String): Any =
        javaClass.getMethod("get$name\$connect_client_release").invoke(this)
}
