/*
 * Exposes configuration elements looked up by a string key and returned untyped as Object.
 */
package com.quaterio.otx.executor.api.configuration;

public interface OtxExecutorConfigurator
{
	public Object getConfigurationElement(String key);

}
