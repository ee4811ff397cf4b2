package com.quaterio.rtmanager.core.synchronizer.endpoint;

/**
 * Creates the endpoint for a listener type, or null for a type it does not know.
 */
public interface SyncEndpointFactory {

	SyncEndpoint createListener(Class<?> type, ListenerSynchronizer handler, int handlerID);
}
