/*
 * A one-argument function that extracts a value according to kind. Kinds 0 to 5 produce doubles
 * from a raw count, an energy or one of four record types. Kind 6 passes a RecordType through
 * after a null check, and any other kind narrows a coroutine context element to a dispatcher or
 * null. The value's type must match kind or the cast throws ClassCastException.
 */
package app.healthconnect.read;

import kotlin.coroutines.CoroutineContext.Element;
import androidx.health.connect.client.records.HeartRateVariabilityRmssdRecord;
import androidx.health.connect.client.records.OxygenSaturationRecord;
import androidx.health.connect.client.records.RestingHeartRateRecord;
import androidx.health.connect.client.records.WeightRecord;
import androidx.health.connect.client.units.Energy;
import androidx.health.connect.client.units.Mass;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import recordtypes.RecordType;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ValueConverter implements Function1<Object, Object> {
    public final int kind;

    public ValueConverter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                // Unboxes the Long and widens it, e.g. 1234L gives 1234.0; a null value throws
                // NullPointerException.
                return (double) (Long) value;
            case 1:
                // Energy is converted to kilocalories.
                return ((Energy) value).getKilocalories();
            case 2:
                // The integral beats per minute is widened to a double.
                return (double) ((RestingHeartRateRecord) value).getBeatsPerMinute();
            case 3:
                return ((HeartRateVariabilityRmssdRecord) value).getHeartRateVariabilityMillis();
            case 4:
                // Returns the numeric value held by the record's Percentage.
                return ((OxygenSaturationRecord) value).getPercentage().getValue();
            case 5: {
                Mass weight = ((WeightRecord) value).getWeight();
                // Weight is reported in kilograms.
                return weight.getKilograms();
            }
            case 6: {
                RecordType type = (RecordType) value;
                // Throws NullPointerException carrying the message "it" when value is null.
                Intrinsics.checkNotNull(type, "it");
                return type;
            }
            default: {
                Element element = (Element) value;
                // Any kind not listed, including negatives, returns the element only when it is an
                // CoroutineDispatcher; otherwise it returns null.
                return element instanceof CoroutineDispatcher ? (CoroutineDispatcher) element : null;
            }
        }
    }
}
