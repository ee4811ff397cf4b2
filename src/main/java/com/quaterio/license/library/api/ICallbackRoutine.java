package com.quaterio.license.library.api;

/**
 * Routine invoked with {@link ICallbackData}.
 *
 */
public interface ICallbackRoutine
{
	/**
	 * Results arrive only through the data map, since nothing is returned.
	 */
	void callback(ICallbackData data);
}
