package com.quaterio.license.library.api;

import java.util.Map;

/**
 * Callback interface used by check tokenvalidity to get data from callback
 * routine.
 *
 */
public interface ICallbackData
{
	/**
	 * The wildcard types mean callers must cast keys and values themselves.
	 */
	Map<?, ?> getDataMap();
}
