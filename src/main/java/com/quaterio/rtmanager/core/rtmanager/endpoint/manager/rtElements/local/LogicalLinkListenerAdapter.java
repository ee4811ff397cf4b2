/*
 * Forwards logical link state callbacks to a ConnectionListener, one to one and without
 * conversion: link changes become variantSelected, link, queue and ECU state changes are passed on
 * as the new state value, and the MCDLogicalLink argument is never used. None of the callbacks
 * catch exceptions, so anything the listener throws goes back to the caller.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDLogicalLink;

import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdStateListener;
import com.quaterio.rtmanager.shared.core.data.EcuState;
import com.quaterio.rtmanager.shared.core.data.LinkState;
import com.quaterio.rtmanager.shared.core.data.QueueState;
import com.quaterio.rtmanager.shared.core.data.elements.ConnectionListener;

/**
 * 
 * Logical link listener adapter.
 * 
 */
public class LogicalLinkListenerAdapter implements McdStateListener {
	public final LocalObjectManager objectManager;
	/**
	 * Returned by getLinkInfo so a caller can find the listener behind a registered adapter.
	 */
	public final ConnectionListener adapted;

	public LogicalLinkListenerAdapter(LocalObjectManager objectManager,
			ConnectionListener adapted) {
		this.objectManager = objectManager;
		this.adapted = adapted;
	}

	@Override
	public void onLinkChanged(MCDLogicalLink linkName) {
		// Any link change is reported as a variant selection, with no details about the link.
		adapted.variantSelected();
	}

	@Override
	public void onLinkStateChanged(MCDLogicalLink linkName, LinkState linkState) {
		adapted.newState(linkState);
	}

	@Override
	public void onQueueStateChanged(MCDLogicalLink linkName,
			QueueState queueState) {
		adapted.newQueueState(queueState);
	}

	@Override
	public ConnectionListener getLinkInfo() {
		return adapted;
	}

	@Override
	public void onEcuStateChanged(MCDLogicalLink linkName, EcuState linkState) {
		adapted.newEcuConnectionState(linkState);
	}

}
