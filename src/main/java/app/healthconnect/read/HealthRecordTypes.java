package app.healthconnect.read;

import java.util.Map;

import base.NamedType;
import maps.MapUtils;
import reflection.KClassNames;
import support.Coroutines;
import records.ActiveCaloriesRecord;
import records.DistanceRecord;
import records.ElevationRecord;
import records.ExerciseRecord;
import records.HeartRateRecord;
import records.HrvRecord;
import records.OxygenSaturationRecord;
import records.RestingHeartRateRecord;
import records.SleepRecord;
import records.StepsRecord;
import records.WeightRecord;
import runtime.Reflection;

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
        entries[1] = new NamedType("active_energy", KClassNames.qualifiedName(Reflection.getOrCreateKotlinClass(ActiveCaloriesRecord.class)));
        entries[2] = new NamedType("exercise", KClassNames.qualifiedName(Reflection.getOrCreateKotlinClass(ExerciseRecord.class)));
        entries[3] = new NamedType("distance", KClassNames.qualifiedName(Reflection.getOrCreateKotlinClass(DistanceRecord.class)));
        entries[4] = new NamedType("elevation", KClassNames.qualifiedName(Reflection.getOrCreateKotlinClass(ElevationRecord.class)));
        entries[5] = new NamedType("sleep", KClassNames.qualifiedName(Reflection.getOrCreateKotlinClass(SleepRecord.class)));
        entries[6] = new NamedType("heart_rate", KClassNames.qualifiedName(Reflection.getOrCreateKotlinClass(HeartRateRecord.class)));
        entries[7] = new NamedType("resting_hr", KClassNames.qualifiedName(Reflection.getOrCreateKotlinClass(RestingHeartRateRecord.class)));
        entries[8] = new NamedType("hrv", KClassNames.qualifiedName(Reflection.getOrCreateKotlinClass(HrvRecord.class)));
        entries[9] = new NamedType("oxygen", KClassNames.qualifiedName(Reflection.getOrCreateKotlinClass(OxygenSaturationRecord.class)));
        entries[10] = new NamedType("weight", KClassNames.qualifiedName(Reflection.getOrCreateKotlinClass(WeightRecord.class)));
        // A new map is built on every call.
        return MapUtils.mapOf(entries);
   }
}
