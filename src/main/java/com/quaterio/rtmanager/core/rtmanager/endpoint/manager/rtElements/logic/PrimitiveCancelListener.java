/*
 * Signals that one specific primitive was cancelled. Both cancel callbacks set flags[0] to true
 * and wake all threads waiting on the array. The write and notifyAll happen under the array's
 * monitor, which matches waiters that synchronize on it.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import asam.d.MCDDiagComPrimitive;
import asam.d.MCDLogicalLink;

import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.EventHandler;

public class PrimitiveCancelListener extends EventHandler {

   public final boolean[] cancelFlags;

   public final MCDDiagComPrimitive primitive;

   public PrimitiveCancelListener(final String name, final boolean[] flags, final MCDDiagComPrimitive primitive) {
      super(name);
      this.cancelFlags = flags;
      this.primitive = primitive;
   }

   @Override
   public void onPrimitiveCanceledDuringExecution(final MCDDiagComPrimitive primitive, final MCDLogicalLink mcdLink) {
      signalPrimitiveDone(cancelFlags, primitive);
   }

   @Override
   public void onPrimitiveCanceledFromQueue(final MCDDiagComPrimitive primitive, final MCDLogicalLink link) {
      signalPrimitiveDone(cancelFlags, primitive);
   }

   private void signalPrimitiveDone(final boolean[] flags, final MCDDiagComPrimitive primitive) {
      // Identity comparison: cancel events for any other primitive leave the flags untouched.
      if (this.primitive == primitive) {
         synchronized (flags) {
            flags[0] = true;
            flags.notifyAll();
         }
      }
   }

}
