package com.quaterio.rtmanager.shared.synchronizer;

/**
 * A listener handed over from a remote client: it only carries the id under which the client
 * registered the listener. The runtime resolves the id to its local endpoint.
 */
public interface SyncTransfer {

	int getID();
}
