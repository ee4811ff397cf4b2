package com.quaterio.otx.common.util.event;

/**
 * Listener for execution events. Implementations are registered with an {@link EventProvider}.
 */
public interface EventListener
{

	/**
	 * This method gets called if an event occurred in the executing thread.
	 * 
	 * @param type The type of the event.
	 * @param event The actual event.
	 */
	void eventOccured(EventType type, ExecutionEvent event);
}
