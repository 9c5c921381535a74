package app.healthconnect.read;

import coroutine.Element;
import records.HrvRecord;
import records.OxygenSaturationRecord;
import records.RestingHeartRateRecord;
import records.WeightRecord;
import units.Mass;
import units.MassUnit;
import units.MassUnits;
import units.Quantity;
import function.Converter;
import runtime.Checks;
import recordtypes.RecordType;
import scope.ElementImpl;

/**
 * kind selects how value is cast, so a value of the wrong type throws ClassCastException.
 */
public final class ValueConverter implements Converter {
    public final int kind;

    public ValueConverter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                // A null value throws NullPointerException when unboxed.
                return (double) (Long) value;
            case 1:
                return ((Quantity) value).toDouble();
            case 2:
                return (double) ((RestingHeartRateRecord) value).value;
            case 3:
                return ((HrvRecord) value).value;
            case 4:
                return ((OxygenSaturationRecord) value).percentage.value;
            case 5: {
                Mass weight = ((WeightRecord) value).weight;
                // Other units convert through grams: 72500 g gives 72.5.
                MassUnit kilograms = MassUnits.KILOGRAMS;
                // Weight is reported in kilograms.
                return weight.unit == kilograms ? weight.value : weight.inGrams() / 1000.0;
            }
            case 6: {
                RecordType type = (RecordType) value;
                Checks.checkNotNull("it", type);
                return type;
            }
            default: {
                Element element = (Element) value;
                // Any kind not listed, including negatives, returns the element only when it is an
                // ElementImpl; otherwise it returns null.
                return element instanceof ElementImpl ? (ElementImpl) element : null;
            }
        }
    }
}
