package com.quaterio.rtmanager.core.synchronizer.client;

/**
 * Holds a value fixed at construction; subclasses supply the handler methods.
 */
public abstract class AbstractSyncClient<T> implements SyncClientHandler<T> {

	private T value;

	/**
	 * @param value
	 *            the value to set
	 */
	public AbstractSyncClient(final T value) {
		this.value = value;
	}

	/**
	 * Get the value.
	 *
	 * @return the value
	 */
	public T getValue() {
		return value;
	}

}
