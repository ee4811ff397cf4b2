/*
 * Maps a manager name to a resource manager; only PTX_JAR_RESOURCE_MANAGER is recognized, and each
 * call builds a new PtxJarResourceManagerImpl that has no loader yet.
 */
package com.quaterio.otx.util.ptx.factory;

import com.quaterio.otx.util.ptx.constants.PtxUtilConstants;
import com.quaterio.otx.util.ptx.service.PTXResourceManager;
import com.quaterio.otx.util.ptx.service.impl.PtxJarResourceManagerImpl;

public class ResourceManagerFactoryImpl implements IResourceManagerFactory {

	public PTXResourceManager getManagerInstance(String managerName) {
		
		if(PtxUtilConstants.PTX_JAR_RESOURCE_MANAGER.equals(managerName))
			return new PtxJarResourceManagerImpl();
		
		// Null and every other name reach this exception, because equals on the constant returns
		// false for them.
		throw new IllegalArgumentException("No manager with name " + managerName + ". Please provide a proper manager name");
	}

}
