package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd;

import asam.d.MCDLogicalLink;

import com.quaterio.rtmanager.shared.core.data.EcuState;
import com.quaterio.rtmanager.shared.core.data.LinkState;
import com.quaterio.rtmanager.shared.core.data.QueueState;
import com.quaterio.rtmanager.shared.core.data.elements.ConnectionListener;

/**
 * The Interface McdStateListener.
 */
public interface McdStateListener {

	/**
	 * The Interface TimeStamped.
	 */
	public interface TimeStamped {
		
		/**
		 * Gets the timestamp.
		 *
		 * @return the timestamp
		 */
		public long getWaitTime();
	}

	/**
	 * On link changed.
	 *
	 * @param link the link
	 */
	public void onLinkChanged(MCDLogicalLink link);

	/**
	 * On ecu state changed.
	 *
	 * @param link the link
	 * @param ecu the ecu
	 */
	public void onEcuStateChanged(MCDLogicalLink link, EcuState ecu);

	/**
	 * On link state changed.
	 *
	 * @param link the link
	 * @param state the state
	 */
	public void onLinkStateChanged(MCDLogicalLink link, LinkState state);

	/*
	 * REQUEST SPECIFIC STATES
	 */

	/**
	 * On queue state changed.
	 *
	 * @param link the link
	 * @param state the state
	 */
	public void onQueueStateChanged(MCDLogicalLink link, QueueState state);

	/**
	 * Gets the link info.
	 *
	 * @return the link info
	 */
	public ConnectionListener getLinkInfo();


}
