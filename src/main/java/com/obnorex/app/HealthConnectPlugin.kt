/*
 * Answers the WebView's readData call from Health Connect. readData checks the requested keys
 * against HealthRecordTypes and the granted read permissions. Then, on readScope's IO thread, it
 * sends each key to a reader that appends rows to one shared samples array, and exercise sessions
 * to an exercises array, and resolves with both. readDailyTotal lets Health Connect sum each day,
 * while the other read methods page through raw records with readAll and group values per local
 * day with addPerDay. Rows follow the order of the keys, except that distance and elevation rows
 * always come last.
 */
package com.obnorex.app

import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.aggregate.AggregateMetric
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ElevationGainedRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.HeartRateVariabilityRmssdRecord
import androidx.health.connect.client.records.OxygenSaturationRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.RestingHeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.request.AggregateGroupByPeriodRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import app.healthconnect.read.DataReader
import app.healthconnect.read.HealthRecordTypes
import app.healthconnect.read.ReadDailyMetrics
import app.healthconnect.read.ReadExercise
import app.healthconnect.read.ReadSleep
import app.healthconnect.read.readDailyStepsTotal
import app.healthconnect.read.readDailyActiveEnergyTotal
import com.getcapacitor.JSArray
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Period
import java.time.ZoneId
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Reads daily health figures, exercise and sleep sessions from Health Connect for the WebView. */
@CapacitorPlugin(name = "HealthConnect")
class HealthConnectPlugin : Plugin() {

    /** The client that the host hands in; without one, the device's Health Connect is asked for. */
    var healthConnectClient: HealthConnectClient? = null
    private val readScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** startDate and endDate are ISO-8601 instants; dataTypes are keys of HealthRecordTypes.recordTypeMap. */
    @PluginMethod
    fun readData(call: PluginCall) {
        val startDate = call.getString("startDate") ?: return call.reject("startDate is required")
        val endDate = call.getString("endDate") ?: return call.reject("endDate is required")
        // Without dataTypes, keys is empty: nothing is checked or read and the call resolves with
        // two empty arrays, though a Health Connect client is still required.
        val dataTypes = call.getArray("dataTypes") ?: JSArray()
        // Duplicates stay, so ["steps","steps"] adds every steps day twice; exercise keys are
        // deduplicated by toSet below.
        val keys = (0 until dataTypes.length()).map { dataTypes.getString(it) }
        val recordTypes = HealthRecordTypes.recordTypeMap(HealthRecordTypes())
        // Only the first unknown key is named. This check runs before the client lookup, so it
        // rejects even where Health Connect is unavailable.
        keys.firstOrNull { it !in recordTypes }?.let { return call.reject("Unknown data type: $it") }
        // An injected client wins. Otherwise getOrCreate throws on a device without usable Health
        // Connect, and that becomes the "not available" rejection.
        val client = healthConnectClient
            ?: try {
                HealthConnectClient.getOrCreate(context)
            } catch (e: Exception) {
                return call.reject("Health Connect is not available", e)
            }

        readScope.launch {
            try {
                val granted = DataReader.readData(client)
                // Every key is checked before anything is read, so one rejection names all missing
                // permissions in request order, e.g. "steps, weight" when sleep is granted.
                val denied = keys.filter {
                    @Suppress("UNCHECKED_CAST")
                    val recordClass = Class.forName(recordTypes[it] as String).kotlin as KClass<out Record>
                    HealthPermission.getReadPermission(recordClass) !in granted
                }
                if (denied.isNotEmpty()) {
                    call.reject("Health Connect read permission is required for: ${denied.joinToString()}")
                    return@launch
                }
                val zone = ZoneId.systemDefault()
                // Dates are parsed only here, so a malformed one rejects through the catch below
                // with the parser's message, not with a "required" message.
                val start = Instant.parse(startDate)
                val end = Instant.parse(endDate)
                val range = TimeRangeFilter.between(start, end)
                // Steps and active energy are aggregated over these local date-times. The other
                // readers filter by the instant range and use zone only to pick each value's day.
                val localStart = LocalDateTime.ofInstant(start, zone)
                val localEnd = LocalDateTime.ofInstant(end, zone)
                val samples = JSArray()
                val exercises = JSArray()
                val plugin = this@HealthConnectPlugin
                val metrics = ReadDailyMetrics(plugin, client, range, zone, samples)
                // Keys without a branch are skipped here, including exercise, distance and
                // elevation, which are read together after the loop.
                for (key in keys) {
                    when (key) {
                        "steps" -> readDailyStepsTotal(client, localStart, localEnd, samples)
                        "active_energy" -> readDailyActiveEnergyTotal(client, localStart, localEnd, samples)
                        "heart_rate" -> metrics.readHeartRateDailyAverage()
                        "resting_hr" -> metrics.readRestingHeartRateDaily()
                        "hrv" -> metrics.readHrvDaily()
                        "oxygen" -> metrics.readBloodOxygenDaily()
                        "weight" -> metrics.readWeightDaily()
                        "sleep" -> ReadSleep(plugin, client, range, samples)()
                    }
                }
                val exerciseTypes = keys.filter { it in EXERCISE_KEYS }.toSet()
                if (exerciseTypes.isNotEmpty()) {
                    val typeMap = ExerciseSessionRecord.EXERCISE_TYPE_INT_TO_STRING_MAP
                    ReadExercise(plugin, client, range, zone, exerciseTypes, typeMap, samples, exercises)()
                }
                call.resolve(JSObject().put("samples", samples).put("exercises", exercises))
            } catch (e: Exception) {
                // Any exception, from parsing, class loading, timeOf or a read, rejects the whole
                // call and drops the rows gathered so far.
                call.reject("Failed to read Health Connect data: ${e.message}", e)
            }
        }
    }

    /** Adds, for each day in the range that has a value, adder(the day as yyyy-MM-dd, converter(value)). */
    suspend fun <T : Any> readDailyTotal(
        client: HealthConnectClient, metric: AggregateMetric<T>, startTime: LocalDateTime, endTime: LocalDateTime,
        converter: (T) -> Any?, adder: (String, Any?) -> Any?,
    ) {
        // Period.ofDays(1) cuts the range into one-day buckets from startTime. 2025-01-10T00:00 to
        // 2025-01-12T00:00 gives buckets for the 10th and the 11th, each labelled by its start
        // date.
        val request = AggregateGroupByPeriodRequest(setOf(metric), TimeRangeFilter.between(startTime, endTime), Period.ofDays(1))
        for (day in client.aggregateGroupByPeriod(request)) {
            // A day without data has no value for the metric, so it gets no row rather than a
            // zero.
            val value = day.result[metric] ?: continue
            adder(day.startTime.toLocalDate().toString(), converter(value))
        }
    }

    /**
     * Every row in samples has this shape. value is a Double, so 2000 steps appear as 2000.0. date
     * is a yyyy-MM-dd day, except for sleep, which uses the session's start instant.
     */
    fun addSample(array: JSArray, label: String, key: String, value: Double, unit: String) {
        array.put(JSObject().put("date", label).put("type", key).put("value", value).put("unit", unit))
    }

    /** The beats per minute of every heart-rate sample, averaged per local day. */
    suspend fun readHeartRateDailyAverage(client: HealthConnectClient, request: TimeRangeFilter, zone: ZoneId, samples: JSArray) {
        // Flattening lets each sample's own time pick its day and weighs samples equally. Samples
        // 60, 80 and 100 average 80.0, not 85, the mean of the record means 70 and 100.
        val values = readAll(client, HeartRateRecord::class, request)
            .flatMap { it.samples }
            .map { it.time.atZone(zone).toLocalDate() to it.beatsPerMinute.toDouble() }
        addPerDay(samples, values, "heart_rate", "bpm") { it.average() }
    }

    /** The mapper's value of each record, averaged per local day. */
    suspend fun <T : Record> readInstantaneousDaily(
        client: HealthConnectClient, recordClass: Class<T>, request: TimeRangeFilter, zone: ZoneId, samples: JSArray,
        key: String, unit: String, mapper: (T) -> Double,
    ) {
        // timeOf throws for any record type it does not list, so recordClass must be one of those
        // four. Two weights of 72.5 and 72.1 on one day average to 72.3.
        val values = readAll(client, recordClass.kotlin, request).map { timeOf(it).atZone(zone).toLocalDate() to mapper(it) }
        addPerDay(samples, values, key, unit) { it.average() }
    }

    /** Sessions into exercises for "exercise"; the day sums of distance and elevation into samples. */
    suspend fun readExercise(
        client: HealthConnectClient, request: TimeRangeFilter, zone: ZoneId, exerciseTypes: Set<*>, typeMap: Map<*, *>,
        samples: JSArray, exercises: JSArray,
    ) {
        if ("exercise" in exerciseTypes) {
            // This adds one object per session, not grouped by day, with start and end as ISO
            // instants.
            for (session in readAll(client, ExerciseSessionRecord::class, request)) {
                exercises.put(
                    JSObject().put("type", typeMap[session.exerciseType] as String?).put("title", session.title)
                        .put("start", session.startTime.toString()).put("end", session.endTime.toString()),
                )
            }
        }
        if ("distance" in exerciseTypes) {
            // A record counts wholly to the local day it starts on, even past midnight; 3000 m and
            // 2500 m on the 10th sum to 5500.
            val values = readAll(client, DistanceRecord::class, request)
                .map { it.startTime.atZone(zone).toLocalDate() to it.distance.inMeters }
            addPerDay(samples, values, "distance", "m") { it.sum() }
        }
        if ("elevation" in exerciseTypes) {
            val values = readAll(client, ElevationGainedRecord::class, request)
                .map { it.startTime.atZone(zone).toLocalDate() to it.elevation.inMeters }
            addPerDay(samples, values, "elevation", "m") { it.sum() }
        }
    }

    /** Each sleep session's length in minutes, labelled with its start. */
    suspend fun readSleep(client: HealthConnectClient, request: TimeRangeFilter, samples: JSArray) {
        for (session in readAll(client, SleepSessionRecord::class, request)) {
            // toMinutes drops leftover seconds. 22:30 to 06:00 gives 450, kept as one row although
            // it crosses midnight.
            val minutes = Duration.between(session.startTime, session.endTime).toMinutes().toDouble()
            addSample(samples, session.startTime.toString(), "sleep", minutes, "min")
        }
    }

    private suspend fun <T : Record> readAll(client: HealthConnectClient, type: KClass<T>, range: TimeRangeFilter): List<T> {
        val records = ArrayList<T>()
        var pageToken: String? = null
        do {
            // A null pageToken asks for the first page; each later request passes the previous
            // response's token.
            val response = client.readRecords(ReadRecordsRequest(type, range, pageToken = pageToken))
            records += response.records
            pageToken = response.pageToken
        } while (!pageToken.isNullOrEmpty())
        return records
    }

    /** The time of the instantaneous records that ReadDailyMetrics reads. */
    private fun timeOf(record: Record): Instant = when (record) {
        is RestingHeartRateRecord -> record.time
        is HeartRateVariabilityRmssdRecord -> record.time
        is OxygenSaturationRecord -> record.time
        is WeightRecord -> record.time
        else -> throw IllegalArgumentException("Not an instantaneous record: ${record::class.simpleName}")
    }

    private fun addPerDay(
        samples: JSArray, values: List<Pair<LocalDate, Double>>, key: String, unit: String, combine: (List<Double>) -> Double,
    ) {
        // groupBy keeps each day's values in record order and toSortedMap puts days oldest first,
        // so one key's rows are always chronological.
        values.groupBy({ it.first }, { it.second }).toSortedMap()
            .forEach { (day, dayValues) -> addSample(samples, day.toString(), key, combine(dayValues), unit) }
    }

    companion object {
        private val EXERCISE_KEYS = setOf("exercise", "distance", "elevation")
    }
}
