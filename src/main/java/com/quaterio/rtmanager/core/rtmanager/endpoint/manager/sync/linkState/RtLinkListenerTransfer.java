/*
 * Holds only a sync id behind the ConnectionListener interface, and its four callbacks do nothing.
 * getID returns the id passed by LinkListenerClient.createHandle, or 0 after the no-argument
 * constructor.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.sync.linkState;

import com.quaterio.rtmanager.shared.core.data.EcuState;
import com.quaterio.rtmanager.shared.core.data.LinkState;
import com.quaterio.rtmanager.shared.core.data.QueueState;
import com.quaterio.rtmanager.shared.core.data.elements.ConnectionListener;
import com.quaterio.rtmanager.shared.synchronizer.SyncTransfer;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class RtLinkListenerTransfer implements ConnectionListener, SyncTransfer {
  private int Id;

  public RtLinkListenerTransfer() {
    // do nothing
  }

  @Override
  public int getID() {
    return Id;
  }

  public RtLinkListenerTransfer(final int id) {
    Id = id;
  }

  @Override
  public void newEcuConnectionState(final EcuState arg0) {
    // do nothing
  }

  @Override
  public void newQueueState(final QueueState arg0) {
    // do nothing
  }

  @Override
  public void newState(final LinkState arg0) {
    // do nothing
  }

  @Override
  public void variantSelected() {
    // do nothing
  }
}
