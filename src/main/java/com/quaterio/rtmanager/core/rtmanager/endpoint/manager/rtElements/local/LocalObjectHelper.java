/*
 * Lets code outside the wrapper classes reach the underlying library objects, namely the MCD
 * object inside an ObjectInfo and the MCD system held by a runtime manager's object manager.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDObject;
import asam.d.MCDSystem;

import com.quaterio.rtmanager.shared.core.RuntimeManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.McdRuntimeManager;

public class LocalObjectHelper {

	public static MCDObject getMcdObject(ObjectInfo c) {
		return c.getObject();
	}

	/**
	 * This works only for a McdRuntimeManager whose object manager is a LocalObjectManager;
	 * anything else fails with ClassCastException.
	 */
	public static MCDSystem getMcdSystem(RuntimeManager c) {
		return ((LocalObjectManager) ((McdRuntimeManager) c)
				.getObjectsManager()).getSystem();
	}

}
