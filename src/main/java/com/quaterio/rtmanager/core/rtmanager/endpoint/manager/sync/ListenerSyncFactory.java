/*
 * Chooses the sync endpoint that stands in for a listener of the requested interface, handing it
 * the synchronizer and handler id it will send its tasks through. Six listener interfaces are
 * recognised; any other class, null included, yields null.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.sync;

import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.sync.comListener.RtComListenerSyncEndpoint;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.sync.diagState.DiagListenerEndpoint;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.sync.linkState.LinkListenerEndpoint;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.sync.progress.ProgressMonitorEndpoint;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.sync.rtState.RtStateListenerEndpoint;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.sync.vciState.VciStateListenerEndpoint;
import com.quaterio.rtmanager.core.synchronizer.endpoint.ListenerSynchronizer;
import com.quaterio.rtmanager.core.synchronizer.endpoint.SyncEndpoint;
import com.quaterio.rtmanager.core.synchronizer.endpoint.SyncEndpointFactory;
import com.quaterio.rtmanager.shared.core.ProgressMonitor;
import com.quaterio.rtmanager.shared.core.data.elements.ConnectionListener;
import com.quaterio.rtmanager.shared.core.data.elements.RtComListener;
import com.quaterio.rtmanager.shared.core.data.elements.RtDiagComListener;
import com.quaterio.rtmanager.shared.core.state.RtStateListener;
import com.quaterio.rtmanager.shared.core.state.VciStateListener;

public class ListenerSyncFactory implements SyncEndpointFactory {

	@Override
	public SyncEndpoint createListener(Class<?> type, ListenerSynchronizer handler, int handlerID) {
		// Matching uses ==, so only the exact interface class matches; an implementing class or a
		// subinterface falls through to null. The checks exclude each other, so their order does
		// not matter.
		if (ProgressMonitor.class == type)
			return new ProgressMonitorEndpoint(handler, handlerID);
		else if (RtStateListener.class == type)
			return new RtStateListenerEndpoint(handler, handlerID);
		else if (RtDiagComListener.class == type)
			return new DiagListenerEndpoint(handler, handlerID);
		else if (ConnectionListener.class == type)
			return new LinkListenerEndpoint(handler, handlerID);
		else if (VciStateListener.class == type)
			return new VciStateListenerEndpoint(handler, handlerID);
		else if (RtComListener.class == type)
			return new RtComListenerSyncEndpoint(handler, handlerID);
		else
			return null;
	}
}
