/*
 * Holds the state of the plugin's readHeartRateDailyAverage across suspension: the sample array
 * and the time zone. Resuming stores the result, sets the sign bit of label, and reenters that
 * method with null arguments and itself.
 */
package app.healthconnect.read;

import com.getcapacitor.JSArray;
import com.obnorex.app.HealthConnectPlugin;

import java.time.ZoneId;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class HeartRateContinuation extends ContinuationImpl {
   public JSArray samples;
   public ZoneId zone;
   public Object result;
   public int label;
   public final HealthConnectPlugin plugin;

   public HeartRateContinuation(HealthConnectPlugin plugin, Continuation continuation) {
      super(continuation);
      this.plugin = plugin;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.plugin.readHeartRateDailyAverage(null, null, null, null, this);
   }
}
