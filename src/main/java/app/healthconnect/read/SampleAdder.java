/*
 * Adapts the plugin's addSample to a two-argument function of label and amount, writing into a
 * fixed array. kind picks the metric: 0 records "steps" in the unit "steps", and any other value
 * records "active_energy" in "kcal".
 */
package app.healthconnect.read;

import com.getcapacitor.JSArray;
import com.obnorex.app.HealthConnectPlugin;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SampleAdder implements Function2 {
    public final int kind;
    public final HealthConnectPlugin plugin;
    public final JSArray array;

    public SampleAdder(HealthConnectPlugin plugin, JSArray array, int kind) {
        this.kind = kind;
        this.plugin = plugin;
        this.array = array;
    }

    @Override
    public final Object invoke(Object key, Object amount) {
        switch (this.kind) {
            case 0: {
                String label = (String) key;
                // The casts throw ClassCastException if key is not a String or amount not a
                // Double, and unboxing a null amount throws NullPointerException.
                double doubleValue = (Double) amount;
                this.plugin.addSample(this.array, label, "steps", doubleValue, "steps");
                break;
            }
            default: {
                String label = (String) key;
                double doubleValue = (Double) amount;
                this.plugin.addSample(this.array, label, "active_energy", doubleValue, "kcal");
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
