/*
 * Stands for a diagnostic listener by its sync id alone, and every RtDiagComListener callback is a
 * no-op. getID returns the id passed by DiagListenerClient.createHandle. After the no-argument
 * constructor it returns 0.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.sync.diagState;

import com.quaterio.rtmanager.shared.core.data.elements.DiagResult;
import com.quaterio.rtmanager.shared.core.data.elements.RtDiagComListener;
import com.quaterio.rtmanager.shared.synchronizer.SyncTransfer;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class RtDiagListenerTransfer implements RtDiagComListener, SyncTransfer {
  private int Id;

  public RtDiagListenerTransfer() {
    // do nothing
  }

  @Override
  public int getID() {
    return Id;
  }

  public RtDiagListenerTransfer(final int id) {
    Id = id;
  }

  @Override
  public void errorOccured(final int arg0, final int arg1, final String arg2) {
    // do nothing
  }

  @Override
  public void info(final String arg0) {
    // do nothing
  }

  @Override
  public void newResultReceived(final DiagResult result) {
    // do nothing
  }

  @Override
  public void progress(final short arg0) {
    // do nothing
  }

  @Override
  public void terminated() {
    // do nothing
  }
}
