/*
 * Reacts to clamp state changes for one system by asking the manager's VCI manager to update its
 * connected VCIs. Exceptions are logged through the manager's logger and are not passed back to
 * the caller of the event method.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager;

import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.EventHandler;

public class ClampStateListener extends EventHandler {

	public final McdRuntimeManager manager;

	public ClampStateListener(McdRuntimeManager manager, String systemId) {
		super(systemId);
		this.manager = manager;
	}

	@Override
	public void onSystemClampStateChanged(String systemId, int msg) {
		try {
			McdRuntimeManager.getLogger().debug("Start onSystemClampStateChanged. clamp: {} clampstate :{}",
					systemId, msg);
			this.manager.vciManager.updateConnectedVcis(systemId, msg);
			McdRuntimeManager.getLogger().debug("Finish onSystemClampStateChanged. clamp: {} clampstate :{}",
					systemId, msg);
		} catch (Exception e) {
			McdRuntimeManager.getLogger().error("Failed to update Current Vci List!", e);
		}
	}

}
