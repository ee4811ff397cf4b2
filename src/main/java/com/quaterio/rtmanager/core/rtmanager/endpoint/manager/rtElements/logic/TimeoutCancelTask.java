/*
 * Cancels a communication primitive that has not completed within 1500 ms. The one-element arrays
 * are shared with the caller. The caller sets completedFlag[0] and calls notify on completedFlag
 * while holding its monitor to end the wait early, and it can read cancelRequested[0] and
 * errors[0] afterwards.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import asam.d.MCDProtocolParameterSet;

import com.jalsazo.mcd3d.api.d.In2sMCDDiagComPrimitive;

public class TimeoutCancelTask implements Runnable {

  public final boolean[] completedFlag;
  public final boolean[] cancelRequested;
  public final MCDProtocolParameterSet primitive;
  public final Exception[] errors;

  public TimeoutCancelTask(
      boolean[] completedFlag,
      boolean[] cancelRequested,
      MCDProtocolParameterSet primitive,
      Exception[] errors) {
    super();
    this.completedFlag = completedFlag;
    this.cancelRequested = cancelRequested;
    this.primitive = primitive;
    this.errors = errors;
  }

  @Override
  public void run() {
    // wait until the communication should be finished
    synchronized (this.completedFlag) {
      try {
        this.completedFlag.wait(1500);
      } catch (InterruptedException e) {
        // ignored
      }
      // If completion was signalled before the wait began, the full 1500 ms still pass, but the
      // flag is true and nothing is cancelled. cancelRequested[0] is set before the cancel call,
      // so it stays true even if the cancel fails and the error is stored in errors[0].
      if (this.completedFlag[0] == false) {
        try {
          DiagComLogic.logger.warn("Timeout of Communication Control exceeded! Start Cancel request.");
          this.cancelRequested[0] = true;
          ((In2sMCDDiagComPrimitive) this.primitive).cancelUnchecked();
        } catch (Exception e) {
          this.errors[0] = e;
          DiagComLogic.logger.debug("Cancel " + Thread.currentThread().getName(), e);
        }
      }
    }
  }
}
