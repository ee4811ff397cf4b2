package com.quaterio.otx.common.util.eventprovider;

import com.quaterio.otx.common.util.event.EventListener;

/**
 * An event listener with a priority. EventProviderImpl calls priority listeners after the plain
 * ones, in ascending order of their priority.
 */
public interface PriorityEventListener extends EventListener {

	int getPrio();
}
