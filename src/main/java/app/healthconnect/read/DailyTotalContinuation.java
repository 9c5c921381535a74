/*
 * Holds the state of the plugin's readDailyTotal across suspension: the client, the converter and
 * the adder live in these fields between steps. When resumed, invokeSuspend stores the incoming
 * result, sets the sign bit of label, and calls readDailyTotal again with null for every regular
 * argument and itself as the continuation.
 */
package app.healthconnect.read;

import com.obnorex.app.HealthConnectPlugin;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.health.connect.client.HealthConnectClient;

/** Continuation state for HealthConnectPlugin.readDailyTotal. */
public final class DailyTotalContinuation extends ContinuationImpl {
   public HealthConnectClient client;
   public Function1 converter;
   public Function2 adder;
   public Object result;
   public int label;
   public final HealthConnectPlugin plugin;

   public DailyTotalContinuation(HealthConnectPlugin plugin, Continuation continuation) {
      super(continuation);
      this.plugin = plugin;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR-ing Integer.MIN_VALUE sets the sign bit while keeping the low bits, e.g. label 1
      // becomes -2147483647.
      this.label |= Integer.MIN_VALUE;
      return this.plugin.readDailyTotal(null, null, null, null, null, null, this);
   }
}
