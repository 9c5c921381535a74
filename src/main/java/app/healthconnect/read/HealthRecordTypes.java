package app.healthconnect.read;

import java.util.Map;

import base.NamedType;
import maps.MapUtils;
import reflection.KClassNames;
import support.Coroutines;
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

/**
 * Maps the data type keys that callers send to record class names.
 */
public final class HealthRecordTypes {

    /** Maps each data type key to the qualified class name of its record type. */
    public static final Map recordTypeMap(HealthRecordTypes types) {
        Object instance = Coroutines.instance;
        // Eleven entries; adding a type means growing the array and filling the new slot. Keys
        // must stay unique.
        NamedType[] entries = new NamedType[11];
        // Values are qualified class names, so "resting_hr", for example, maps to the full name of
        // RestingHeartRateRecord.
        entries[0] = new NamedType("steps", KClassNames.qualifiedName(Reflection.getOrCreateKotlinClass(StepsRecord.class)));
        entries[1] = new NamedType("active_energy", KClassNames.qualifiedName(Reflection.getOrCreateKotlinClass(ActiveCaloriesBurnedRecord.class)));
        entries[2] = new NamedType("exercise", KClassNames.qualifiedName(Reflection.getOrCreateKotlinClass(ExerciseSessionRecord.class)));
        entries[3] = new NamedType("distance", KClassNames.qualifiedName(Reflection.getOrCreateKotlinClass(DistanceRecord.class)));
        entries[4] = new NamedType("elevation", KClassNames.qualifiedName(Reflection.getOrCreateKotlinClass(ElevationGainedRecord.class)));
        entries[5] = new NamedType("sleep", KClassNames.qualifiedName(Reflection.getOrCreateKotlinClass(SleepSessionRecord.class)));
        entries[6] = new NamedType("heart_rate", KClassNames.qualifiedName(Reflection.getOrCreateKotlinClass(HeartRateRecord.class)));
        entries[7] = new NamedType("resting_hr", KClassNames.qualifiedName(Reflection.getOrCreateKotlinClass(RestingHeartRateRecord.class)));
        entries[8] = new NamedType("hrv", KClassNames.qualifiedName(Reflection.getOrCreateKotlinClass(HeartRateVariabilityRmssdRecord.class)));
        entries[9] = new NamedType("oxygen", KClassNames.qualifiedName(Reflection.getOrCreateKotlinClass(OxygenSaturationRecord.class)));
        entries[10] = new NamedType("weight", KClassNames.qualifiedName(Reflection.getOrCreateKotlinClass(WeightRecord.class)));
        // A new map is built on every call.
        return MapUtils.mapOf(entries);
   }
}
