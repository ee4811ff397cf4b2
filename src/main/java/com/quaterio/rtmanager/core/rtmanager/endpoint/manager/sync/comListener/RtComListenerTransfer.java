/*
 * A listener handle that carries only an id: every RtComListener callback has an empty body, so
 * calls on it have no effect here. RtComListenerSyncClient.createHandle builds it with the
 * listener id, and getID returns that id.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.sync.comListener;

import com.quaterio.rtmanager.shared.core.data.Severity;
import com.quaterio.rtmanager.shared.core.data.elements.Connection2;
import com.quaterio.rtmanager.shared.core.data.elements.DataElementSet;
import com.quaterio.rtmanager.shared.core.data.elements.DiagResult;
import com.quaterio.rtmanager.shared.core.data.elements.RtComListener;
import com.quaterio.rtmanager.shared.synchronizer.SyncTransfer;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class RtComListenerTransfer implements RtComListener, SyncTransfer {

	/**
	 * Set only by the int constructor; the no-argument constructor leaves it 0.
	 */
	private int Id;

	public RtComListenerTransfer() {
	}

	@Override
	public int getID() {
		return Id;
	}

	public RtComListenerTransfer(int Id) {
		this.Id = Id;
	}

	/**
	 * Like every callback below, this ignores its arguments and does nothing.
	 */
	@Override
	public void errorOccured(Connection2 connection, DataElementSet dataElement, DiagResult diagResult,
			boolean partial, int errorCode, int nrc, String text) {
	}

	@Override
	public void eventOccured(Connection2 connection, DataElementSet dataElement, DiagResult diagResult,
			boolean partial) {
	}

	@Override
	public void jobInfo(Connection2 connection, DataElementSet dataElement, String info) {
	}

	@Override
	public void jobProgress(Connection2 connection, DataElementSet dataElement, short progress) {
	}

	@Override
	public void sendMsg(Severity s, String msg) {
	}

	@Override
	public void terminated(Connection2 connection, DataElementSet dataElement) {
	}

}
