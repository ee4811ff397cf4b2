package com.quaterio.rtmanager.shared.core;

import com.quaterio.rtmanager.shared.core.data.elements.Connection2;

public interface LogicalLinkFactory {
	
	/**
	 * The three names are plain strings in this order, and swapping them still compiles.
	 */
	public Connection2 createLogicalLink(String odxName, String protocolName, String variantName);

	/**
	 * Opens a monitoring link, whose database link the D-server generates, on the VCI's resource
	 * for the user.
	 */
	public Connection2 openLogicalLink(String userName, String vciName, String resourceName);

}
