/*
 * Acts as a timeout watchdog: it waits up to three seconds on the shared flags array and, unless
 * flags[0] is true by then, calls cancelInternal on the control and logs any failure.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdPrimitiveExecution;

public class CancelTimeoutTask implements Runnable {

   public final McdPrimitiveExecution control;

   public final boolean[] flags;

   public CancelTimeoutTask(final boolean[] flags, final McdPrimitiveExecution control) {
      super();
      this.flags = flags;
      this.control = control;
   }

   @Override
   public void run() {
      synchronized (flags) {
         try {
            // The wait ends after 3000 ms or sooner on a notify; an interrupt or a timeout both go
            // on to the flag check.
            flags.wait(3000);
         } catch (InterruptedException e) {
            // continue and check the flag
         }
         if (!flags[0]) {
            try {
               LinkLogic.logger.warn("Timeout of Communication Control exceeded! Start Cancel request.");
               control.cancelInternal();
            } catch (Exception e1) {
               LinkLogic.logger.error("Cancel " + Thread.currentThread().getName(), e1);
            }
         } else {
            return;
         }
      }
   }

}
