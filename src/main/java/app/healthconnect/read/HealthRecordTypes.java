/*
 * Builds a fixed lookup from the eleven string keys used for data types to the fully qualified
 * names of the matching Health Connect record classes. Each call creates a new map.
 */
package app.healthconnect.read;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord;
import androidx.health.connect.client.records.DistanceRecord;
import androidx.health.connect.client.records.ElevationGainedRecord;
import androidx.health.connect.client.records.ExerciseSessionRecord;
import androidx.health.connect.client.records.HeartRateRecord;
import androidx.health.connect.client.records.HeartRateVariabilityRmssdRecord;
import androidx.health.connect.client.records.OxygenSaturationRecord;
import androidx.health.connect.client.records.RestingHeartRateRecord;
import androidx.health.connect.client.records.SleepSessionRecord;
import androidx.health.connect.client.records.StepsRecord;
import androidx.health.connect.client.records.WeightRecord;
import kotlin.jvm.internal.Reflection;

public final class HealthRecordTypes {

    /** Maps each data type key to the qualified class name of its record type. */
    public static final Map recordTypeMap(HealthRecordTypes types) {
        // The array size must equal the number of entries filled below; adding a twelfth pair
        // without enlarging it throws ArrayIndexOutOfBoundsException.
        Pair[] entries = new Pair[11];
        // getQualifiedName on the Kotlin class reference gives the full class name, e.g.
        // androidx.health.connect.client.records.StepsRecord for the key "steps".
        entries[0] = new Pair("steps", Reflection.getOrCreateKotlinClass(StepsRecord.class).getQualifiedName());
        entries[1] = new Pair("active_energy", Reflection.getOrCreateKotlinClass(ActiveCaloriesBurnedRecord.class).getQualifiedName());
        entries[2] = new Pair("exercise", Reflection.getOrCreateKotlinClass(ExerciseSessionRecord.class).getQualifiedName());
        entries[3] = new Pair("distance", Reflection.getOrCreateKotlinClass(DistanceRecord.class).getQualifiedName());
        entries[4] = new Pair("elevation", Reflection.getOrCreateKotlinClass(ElevationGainedRecord.class).getQualifiedName());
        entries[5] = new Pair("sleep", Reflection.getOrCreateKotlinClass(SleepSessionRecord.class).getQualifiedName());
        entries[6] = new Pair("heart_rate", Reflection.getOrCreateKotlinClass(HeartRateRecord.class).getQualifiedName());
        // Keys are short forms such as "resting_hr" and "hrv" rather than record names, so lookups
        // must use these exact strings.
        entries[7] = new Pair("resting_hr", Reflection.getOrCreateKotlinClass(RestingHeartRateRecord.class).getQualifiedName());
        entries[8] = new Pair("hrv", Reflection.getOrCreateKotlinClass(HeartRateVariabilityRmssdRecord.class).getQualifiedName());
        entries[9] = new Pair("oxygen", Reflection.getOrCreateKotlinClass(OxygenSaturationRecord.class).getQualifiedName());
        entries[10] = new Pair("weight", Reflection.getOrCreateKotlinClass(WeightRecord.class).getQualifiedName());
        // mapOf keeps insertion order, and if a key appeared twice the later pair would win.
        return MapsKt.mapOf(entries);
   }
}
