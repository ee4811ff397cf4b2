/*
 * Stands in for an RtComListener and forwards each callback as a SyncTask through the
 * ListenerSynchronizer, tagged with the listener id and an info id from 1 to 6. Arguments go into
 * an Object[] in parameter order, with primitives autoboxed, which is the layout
 * RtComListenerSyncClient unpacks. Incoming tasks are dropped because handleTask does nothing.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.sync.comListener;

import com.quaterio.rtmanager.core.synchronizer.endpoint.ListenerSynchronizer;
import com.quaterio.rtmanager.core.synchronizer.endpoint.SyncEndpoint;
import com.quaterio.rtmanager.shared.core.data.Severity;
import com.quaterio.rtmanager.shared.core.data.elements.Connection2;
import com.quaterio.rtmanager.shared.core.data.elements.DataElementSet;
import com.quaterio.rtmanager.shared.core.data.elements.DiagResult;
import com.quaterio.rtmanager.shared.core.data.elements.RtComListener;
import com.quaterio.rtmanager.shared.synchronizer.SyncTask;

import java.io.Serializable;

public class RtComListenerSyncEndpoint implements SyncEndpoint, RtComListener {

	private ListenerSynchronizer taskSender;
	private int listenerId;

	public RtComListenerSyncEndpoint(ListenerSynchronizer taskSender, int listenerId) {
		super();
		this.taskSender = taskSender;
		this.listenerId = listenerId;
	}

	@Override
	public int getSyncId() {
		return listenerId;
	}

	@Override
	public void handleTask(SyncTask task) {
	}

	@Override
	public void errorOccured(Connection2 connection, DataElementSet dataElement, DiagResult diagResult, boolean partial,
			int errorCode, int NRC, String space) {
		// The connection and data element set must be Serializable, or IllegalArgumentException is
		// thrown before anything is sent; the diagnostic result is not checked here.
		if (!(connection instanceof Serializable) || !(dataElement instanceof Serializable)) {
			throw new IllegalArgumentException();
		} else {
			// partial boxes to Boolean and errorCode and NRC to Integer, matching the casts on the
			// receiving side.
			taskSender.sendTask(new SyncTask(listenerId, 3, new Object[] { connection, dataElement, diagResult, partial,
					errorCode, NRC, space }));
		}
	}

	@Override
	public void eventOccured(Connection2 connection, DataElementSet dataElement, DiagResult diagResult,
			boolean partial) {

		// Here the diagnostic result must also be Serializable.
		if (!(diagResult instanceof Serializable) || !(dataElement instanceof Serializable)
				|| !(connection instanceof Serializable)) {
			throw new IllegalArgumentException();
		} else {
			taskSender.sendTask(
					new SyncTask(listenerId, 2, new Object[] { connection, dataElement, diagResult, partial }));
		}
	}

	@Override
	public void jobInfo(Connection2 connection, DataElementSet dataElement, String e) {
		if (!(connection instanceof Serializable) || !(dataElement instanceof Serializable)) {
			throw new IllegalArgumentException();
		} else {
			taskSender.sendTask(new SyncTask(listenerId, 5, new Object[] { connection, dataElement, e }));
		}
	}

	@Override
	public void jobProgress(Connection2 connection, DataElementSet dataElement, short progress) {
		if (!(connection instanceof Serializable) || !(dataElement instanceof Serializable)) {
			throw new IllegalArgumentException();
		} else {
			// progress is boxed as a Short, which the receiving side casts back.
			taskSender.sendTask(new SyncTask(listenerId, 4, new Object[] { connection, dataElement, progress }));
		}
	}

	@Override
	public void sendMsg(Severity severity, String msg) {
		// sendMsg makes no Serializable checks on its arguments.
		taskSender.sendTask(new SyncTask(listenerId, 1, new Object[] { severity, msg }));
	}

	@Override
	public void terminated(Connection2 connection, DataElementSet dataElement) {
		if (!(connection instanceof Serializable) || !(dataElement instanceof Serializable)) {
			throw new IllegalArgumentException();
		} else {
			taskSender.sendTask(new SyncTask(listenerId, 6, new Object[] { connection, dataElement }));
		}
	}

}
