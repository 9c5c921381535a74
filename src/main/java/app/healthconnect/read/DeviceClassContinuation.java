/*
 * Continuation state for the plugin's folding-feature read; resuming stores the result, sets the
 * sign bit of label, and reenters readCurrentFoldingFeature with null, zero and itself.
 */
package app.healthconnect.read;

import com.obnorex.app.DeviceClassPlugin;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for DeviceClassPlugin.readCurrentFoldingFeature. */
public final class DeviceClassContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final DeviceClassPlugin plugin;

   public DeviceClassContinuation(DeviceClassPlugin plugin, Continuation continuation) {
      super(continuation);
      this.plugin = plugin;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The low bits of label survive the OR, e.g. label 2 becomes -2147483646.
      this.label |= Integer.MIN_VALUE;
      return this.plugin.readCurrentFoldingFeature(null, 0L, this);
   }
}
