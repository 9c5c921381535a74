/*
 * Inserts Health Connect records through AppHost as JSON and calls HealthConnect.readData over
 * 2025-01-10 to 2025-01-12 UTC. It checks samples as "date type value unit" strings, the exercises
 * array and the three rejection paths.
 */
package com.obnorex.app

import com.getcapacitor.JSObject
import com.obnorex.app.host.AppHost
import com.obnorex.app.host.CallResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HealthConnectPluginTest {
    private val host = AppHost()

    /**
     * start and end are day-and-time suffixes, so "10T12:00:00" becomes 2025-01-10T12:00:00Z;
     * value is spliced in as raw JSON fields.
     */
    private fun insert(type: String, start: String, end: String, value: String) =
        host.run("""health {"type":"$type","start":"2025-01-${start}Z","end":"2025-01-${end}Z",$value}""")

    private fun readData(vararg keys: String): CallResult {
        val types = keys.joinToString(",") { "\"$it\"" }
        return host.call("HealthConnect", "readData", JSObject("""{"startDate":"2025-01-10T00:00:00Z","endDate":"2025-01-12T00:00:00Z","dataTypes":[$types]}"""))
    }

    private fun samples(result: CallResult) = result.data!!.getJSONArray("samples").let { array ->
        (0 until array.length()).map { array.getJSONObject(it) }
            .map { "${it.getString("date")} ${it.getString("type")} ${it.getDouble("value")} ${it.getString("unit")}" }
    }

    @Test
    fun dailyTotalsOfStepsAndActiveEnergy() {
        insert("steps", "10T12:00:00", "10T12:30:00", "\"value\":1200")
        insert("steps", "10T15:00:00", "10T15:30:00", "\"value\":800")
        insert("steps", "11T12:00:00", "11T12:30:00", "\"value\":500")
        insert("active_energy", "11T12:00:00", "11T12:30:00", "\"value\":150.5")
        // 1200 + 800 on the 10th gives 2000.0, and active energy has no row for the 10th; steps
        // rows come before active_energy, as requested.
        val expected = listOf("2025-01-10 steps 2000.0 steps", "2025-01-11 steps 500.0 steps", "2025-01-11 active_energy 150.5 kcal")
        assertEquals(expected, samples(readData("steps", "active_energy")))
    }

    @Test
    fun rejectsUnknownKeysMissingPermissionsAndNoHealthConnect() {
        // mood fails the key check even though steps is valid.
        assertEquals("Unknown data type: mood", readData("steps", "mood").error)
        host.run("revoke android.permission.health.READ_STEPS")
        host.run("revoke android.permission.health.READ_WEIGHT")
        // sleep is still granted, so only steps and weight are named.
        assertEquals("Health Connect read permission is required for: steps, weight", readData("steps", "sleep", "weight").error)
        (host.activity.bridge!!.plugins.getValue("HealthConnect") as HealthConnectPlugin).healthConnectClient = null
        assertEquals("Health Connect is not available", readData("sleep").error)
    }

    @Test
    fun dailyHeartRateAverageAndWeight() {
        insert("heart_rate", "10T12:00:00", "10T12:05:00", "\"samples\":[60,80]")
        insert("heart_rate", "10T18:00:00", "10T18:05:00", "\"samples\":[100]")
        host.run("""health {"type":"weight","time":"2025-01-10T12:00:00Z","value":72.5}""")
        host.run("""health {"type":"weight","time":"2025-01-11T12:00:00Z","value":72.1}""")
        // Heart rate averages all of the day's samples: (60 + 80 + 100) / 3 = 80.0.
        val expected = listOf("2025-01-10 heart_rate 80.0 bpm", "2025-01-10 weight 72.5 kg", "2025-01-11 weight 72.1 kg")
        assertEquals(expected, samples(readData("heart_rate", "weight")))
    }

    @Test
    fun exerciseSessionsDistanceAndSleep() {
        insert("exercise", "10T12:00:00", "10T12:45:00", "\"exercise\":\"running\",\"title\":\"Lunch run\"")
        insert("distance", "10T12:00:00", "10T12:20:00", "\"value\":3000")
        insert("distance", "10T12:20:00", "10T12:45:00", "\"value\":2500")
        insert("sleep", "10T22:30:00", "11T06:00:00", "\"value\":0")
        val result = readData("exercise", "distance", "sleep")
        // Sleep is read in the key loop and distance after it, hence this order. 22:30 to 06:00 is
        // 450 min, and 3000 + 2500 m is 5500.
        assertEquals(listOf("2025-01-10T22:30:00Z sleep 450.0 min", "2025-01-10 distance 5500.0 m"), samples(result))
        val session = result.data!!.getJSONArray("exercises").getJSONObject(0).toString()
        // The record's exercise type comes back as its name.
        assertEquals("""{"type":"running","title":"Lunch run","start":"2025-01-10T12:00:00Z","end":"2025-01-10T12:45:00Z"}""", session)
    }
}
