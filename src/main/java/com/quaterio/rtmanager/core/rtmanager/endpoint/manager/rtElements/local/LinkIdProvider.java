/*
 * Provides, for one logical link, the wait time that a time-stamped state listener reads; each
 * call asks LocalObjectManager again for the communication-restore timeout of that manager and
 * link, so nothing is cached.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdLogicalLink;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdStateListener;

public class LinkIdProvider implements McdStateListener.TimeStamped {
	public final LocalObjectManager objectManager;
	public final McdLogicalLink link;

	public LinkIdProvider(LocalObjectManager objectManager, McdLogicalLink link) {
		this.objectManager = objectManager;
		this.link = link;
	}

	@Override
	public long getWaitTime() {
		return LocalObjectManager.getCommRestoreTimeout(objectManager, link);
	}
}
