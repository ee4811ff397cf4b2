/*
 * Forwards executor additions and removals to the shared LocalOtxExecutorManager singleton, so
 * executors added here join its custom set and receive any configurator already set.
 */
package com.quaterio.otx.executor.manager;

import com.quaterio.otx.executor.api.OtxExecutor;

/**
 * Adds and removes executors at {@link LocalOtxExecutorManager#INSTANCE}.
 */
public class SPIOtxExecutorRegistry {

	public SPIOtxExecutorRegistry() {
		System.out.println();
	}

	public void addExecutor(OtxExecutor oei) {
		LocalOtxExecutorManager.INSTANCE.registerOtxExecutor(oei);
	}

	public void removeExecutor(OtxExecutor oei) {
		LocalOtxExecutorManager.INSTANCE.unregisterOtxExecutor(oei);
	}

}
