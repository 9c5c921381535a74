/*
 * Keeps the local state of the plugin's readExercise across suspension points: the client, time
 * zone, output arrays, maps of sessions and daily totals, the iterator over records, the current
 * exercise session and several progress flags. Resuming stores the input, sets the sign bit of
 * label, and reenters readExercise with null for every regular argument and itself as the
 * continuation.
 */
package app.healthconnect.read;

import com.getcapacitor.JSArray;
import com.obnorex.app.HealthConnectPlugin;

import java.time.ZoneId;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.coroutines.Continuation;
import androidx.health.connect.client.records.ExerciseSessionRecord;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.ClassReference;
import androidx.health.connect.client.HealthConnectClient;

public final class ExerciseContinuation extends ContinuationImpl {
   public boolean hasMore;
   public boolean hasRecords;
   public ClassReference endDate;
   public ClassReference startDate;
   public Object input;
   public int label;
   public Map dailyTotals;
   public Iterator iterator;
   public ClassReference stepsField;
   public ZoneId zone;
   public JSArray samples;
   public ExerciseSessionRecord exerciseRecord;
   public HealthConnectClient client;
   public ClassReference energyField;
   public ClassReference distanceField;
   public JSArray exercises;
   public Map sessions;
   public boolean done;
   public boolean hasDistance;
   public Set pendingRecords;
   public final HealthConnectPlugin plugin;

   public ExerciseContinuation(HealthConnectPlugin plugin, Continuation continuation) {
      super(continuation);
      this.plugin = plugin;
   }

   @Override
   public final Object invokeSuspend(Object input) {
      this.input = input;
      // Setting the sign bit keeps the low bits of label, e.g. 3 becomes -2147483645.
      this.label |= Integer.MIN_VALUE;
      return this.plugin.readExercise(null, null, null, null, null, null, null, this);
   }
}
