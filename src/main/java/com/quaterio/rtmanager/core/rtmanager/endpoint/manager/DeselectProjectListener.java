/*
 * Sets element 0 of a shared one-element array under that array's lock when the project is
 * deselected, then wakes all threads waiting on it, such as DeselectProjectTask.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager;

import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.EventHandler;

public class DeselectProjectListener extends EventHandler {

	public final McdRuntimeManager manager;
	public final boolean[] deselectedFlag;

	public DeselectProjectListener(McdRuntimeManager manager, String systemId, boolean[] deselectedFlag) {
		super(systemId);
		this.manager = manager;
		this.deselectedFlag = deselectedFlag;
	}

	@Override
	public void onSystemProjectDeselected() {
		synchronized (this.deselectedFlag) {
			this.deselectedFlag[0] = true;
			this.deselectedFlag.notifyAll();
		}
	}

}
