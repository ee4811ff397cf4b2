/*
 * Looks up a PTXResourceManager by name, as ResourceManagerFactoryImpl does.
 */
package com.quaterio.otx.util.ptx.factory;

import com.quaterio.otx.util.ptx.service.PTXResourceManager;

public interface IResourceManagerFactory
{
	public PTXResourceManager getManagerInstance(String managerName);
}
