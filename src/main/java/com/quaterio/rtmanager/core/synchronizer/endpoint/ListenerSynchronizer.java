package com.quaterio.rtmanager.core.synchronizer.endpoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.quaterio.rtmanager.shared.synchronizer.RemoteSynchronizer;
import com.quaterio.rtmanager.shared.synchronizer.SyncTask;

/**
 * Keeps the endpoints of listeners registered by remote clients. Listener calls on an endpoint are
 * queued until the client fetches them; a {@link com.quaterio.rtmanager.shared.synchronizer.SyncTransfer}
 * handed in by a client is resolved to its endpoint by id.
 */
public class ListenerSynchronizer implements RemoteSynchronizer {

	private final SyncEndpointFactory factory;
	private final Map<Integer, SyncEndpoint> endpoints = new HashMap<>();
	private final List<SyncTask> tasks = new ArrayList<>();
	private int nextId = 1;

	public ListenerSynchronizer(final SyncEndpointFactory factory) {
		this.factory = factory;
	}

	@Override
	public synchronized int register(final Class<?> type) {
		int id = nextId++;
		SyncEndpoint endpoint = factory.createListener(type, this, id);
		if (endpoint == null) {
			throw new IllegalArgumentException("No synchronisation for listener type " + type);
		}
		endpoints.put(id, endpoint);
		return id;
	}

	@Override
	public synchronized void deRegister(final int id) {
		endpoints.remove(id);
	}

	/**
	 * @return the endpoint registered under the id, which implements the listener type, or null
	 */
	public synchronized Object resolve(final int id) {
		return endpoints.get(id);
	}

	/**
	 * Queues a listener call for the client.
	 */
	public synchronized void sendTask(final SyncTask task) {
		tasks.add(task);
	}

	@Override
	public synchronized Collection<SyncTask> getTasks() {
		List<SyncTask> taken = new ArrayList<>(tasks);
		tasks.clear();
		return taken;
	}

	@Override
	public void setTask(final SyncTask task) {
		SyncEndpoint endpoint;
		synchronized (this) {
			endpoint = endpoints.get(task.getId());
		}
		if (endpoint != null) {
			endpoint.handleTask(task);
		}
	}
}
