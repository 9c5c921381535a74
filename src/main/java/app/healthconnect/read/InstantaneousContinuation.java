/*
 * Holds the state of the plugin's readInstantaneousDaily across suspension: the sample array, the
 * start and end times as text, the zone and the converter function. Resuming stores the result,
 * sets the sign bit of label, and reenters the method with null for every regular argument and
 * itself.
 */
package app.healthconnect.read;

import com.getcapacitor.JSArray;
import com.obnorex.app.HealthConnectPlugin;

import java.time.ZoneId;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class InstantaneousContinuation extends ContinuationImpl {
    public JSArray samples;
    public String startTimeText;
    public ZoneId zone;
    public Object result;
    public String endTimeText;
    public int label;
    public final HealthConnectPlugin plugin;
    public Function1 converter;

    public InstantaneousContinuation(HealthConnectPlugin plugin, Continuation continuation) {
        super(continuation);
        this.plugin = plugin;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.plugin.readInstantaneousDaily(null, null, null, null, null, null, null, null, this);
    }
}
