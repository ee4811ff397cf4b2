/*
 * Receives tasks for a registered RtComListener and replays them on the wrapped listener,
 * unpacking each task's Object[] payload into the callback's arguments. Info ids 1 to 6 pair with
 * the ids RtComListenerSyncEndpoint sends, and the array positions and types must match what it
 * packed. The routing id comes from createHandle, which also builds the RtComListenerTransfer
 * handle.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.sync.comListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.synchronizer.client.AbstractSyncClient;
import com.quaterio.rtmanager.core.synchronizer.client.RemoteSyncManager;
import com.quaterio.rtmanager.shared.core.RtRemoteMapper;
import com.quaterio.rtmanager.shared.core.data.Severity;
import com.quaterio.rtmanager.shared.core.data.elements.Connection2;
import com.quaterio.rtmanager.shared.core.data.elements.DataElementSet;
import com.quaterio.rtmanager.shared.core.data.elements.DiagResult;
import com.quaterio.rtmanager.shared.core.data.elements.RtComListener;
import com.quaterio.rtmanager.shared.synchronizer.RemoteSynchronizer;
import com.quaterio.rtmanager.shared.synchronizer.SyncTask;
import com.quaterio.rtmanager.shared.synchronizer.SyncTransfer;

public class RtComListenerSyncClient extends AbstractSyncClient<RtComListener> {

	private static final Logger log = LoggerFactory.getLogger(RtComListenerSyncClient.class);

	private RtRemoteMapper remoteMapper;
	private RemoteSyncManager endpoint;

	/**
	 * Stays 0 until createHandle runs, so getId reports 0 before then.
	 */
	private int listenerId;

	public RtComListenerSyncClient(RtComListener value, RtRemoteMapper remoteMapper, RemoteSyncManager endpoint) {
		super(value);
		this.remoteMapper = remoteMapper;
		this.endpoint = endpoint;
	}

	@Override
	public Class<RtComListener> getType() {
		return RtComListener.class;
	}

	@Override
	public int getId() {
		return listenerId;
	}

	@Override
	public void handleTask(SyncTask task) {
		try {
			RtComListener listener = getValue();
			switch (task.getInfoId()) {
			case 1: {
				Object[] message = (Object[]) task.getValue();
				// Id 1 carries only severity and text; ids 2 to 6 start with the connection and
				// data element set.
				listener.sendMsg((Severity) message[0], (String) message[1]);
				break;
			}
			case 2: {
				final Object[] message = (Object[]) task.getValue();
				listener.eventOccured((Connection2) message[0], (DataElementSet) message[1], (DiagResult) message[2],
						(Boolean) message[3]);
				break;
			}
			case 3: {
				final Object[] message = (Object[]) task.getValue();
				// The error code and NRC arrive as Integer and the partial flag as Boolean because
				// the endpoint autoboxes them.
				listener.errorOccured((Connection2) message[0], (DataElementSet) message[1], (DiagResult) message[2],
						(Boolean) message[3], (Integer) message[4], (Integer) message[5], (String) message[6]);
				break;
			}
			case 4: {
				final Object[] message = (Object[]) task.getValue();
				// Progress arrives boxed as Short; a payload holding another box type would fail
				// this cast.
				listener.jobProgress((Connection2) message[0], (DataElementSet) message[1], (Short) message[2]);
				break;
			}
			case 5: {
				final Object[] message = (Object[]) task.getValue();
				listener.jobInfo((Connection2) message[0], (DataElementSet) message[1], (String) message[2]);
				break;
			}
			case 6: {
				final Object[] message = (Object[]) task.getValue();
				listener.terminated((Connection2) message[0], (DataElementSet) message[1]);
				break;
			}
			default:
				// Unknown ids are logged at info level and otherwise ignored.
				log.info("unknown Task ID: " + task.getInfoId());
				break;
			}
		} catch (Exception e) {
			// Any exception, such as a ClassCastException from a mismatched payload or one thrown
			// by the listener, is logged and not rethrown.
			log.error("Failed to comit task! " + e);
		}
	}

	@Override
	public void update(RemoteSynchronizer synchronizer) {
	}

	@Override
	public SyncTransfer createHandle(int listenerId) {
		// The id is stored before the handle is built, so getId and the transfer carry the same
		// value.
		this.listenerId = listenerId;
		return new RtComListenerTransfer(listenerId);
	}
}
