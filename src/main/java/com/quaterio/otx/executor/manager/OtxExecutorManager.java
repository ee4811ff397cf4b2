/*
 * Declares what an OTX executor manager offers: listing executor ids, finding one by id,
 * registering and unregistering executors, and passing them a configurator.
 */
package com.quaterio.otx.executor.manager;

import com.quaterio.otx.executor.api.OtxExecutor;
import com.quaterio.otx.executor.api.configuration.OtxExecutorConfigurator;

import java.util.Collection;

/**
 * The manager interface for OTX executors.
 */
public interface OtxExecutorManager {

	public Collection<String> getAvailableOtxExecutors();

	/**
	 * LocalOtxExecutorManager returns the first executor for a null id, and null when no id
	 * matches.
	 */
	public OtxExecutor getOtxExecutor(String id);

	public void registerOtxExecutor(OtxExecutor oei);

	public void setOtxExecutorConfigurator(OtxExecutorConfigurator configurator);

	public void unregisterOtxExecutor(OtxExecutor oei);
}
