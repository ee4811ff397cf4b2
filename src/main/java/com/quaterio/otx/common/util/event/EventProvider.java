package com.quaterio.otx.common.util.event;

import com.quaterio.otx.common.value.values.OtxEventProvider;

/**
 * Provides execution events to registered listeners.
 */
public interface EventProvider extends OtxEventProvider
{

	/**
	 * Adds an event listener to be notified of the specified event type.
	 * 
	 * @param type type of event specified by the listener
	 * @param listener listener which wants to be notified of specified event
	 */
	void addListener(EventType type, EventListener listener);

	/**
	 * Checks whether the executing thread was requested to exit.
	 */
	void checkExit();

	/**
	 * Checks the state of the current thread.
	 */
	public void checkThreadState();

	/**
	 * Checks if debug listeners are currently used.
	 * 
	 * @return <code>true</code> if debug listeners are being used, <code>false</code> if not
	 */
	boolean containsDebugListener();

	/**
	 * @param type The type of the event.
	 * @param listener The listener to look for.
	 * @return boolean
	 */
	boolean containsListener(EventType type, EventListener listener);

	/**
	 * Checks if variable listeners are currently used.
	 * 
	 * @return <code>true</code> if variable listeners are being used, <code>false</code> if not
	 */
	boolean containsVarListener();

	/**
	 * Sends the provided event to all listeners of the corresponding EventType.
	 * 
	 * @param event The event to deploy.
	 */
	void deployEvent(final ExecutionEvent event);

	/**
	 * Requests the executing thread to exit immediately.
	 */
	void exitImmediatly();

	/**
	 * Gets exit request for the specified thread.
	 * 
	 * @param thread thread to get the exit request for
	 * @return exit request for the specified thread
	 */
	ThreadRequestState getExitThreadRequest(Thread thread);

	/**
	 * Gets the mutex with which threads are synchronized.
	 * 
	 * @return the mutex with which threads are synchronized
	 */
	Object getMutex();

	/**
	 * Returns the current session name.
	 * 
	 * @return current session name
	 */
	String getSessionName();

	/**
	 * Removes an event listener that should no longer be notified of the specified event type.
	 * 
	 * @param type type of event that was specified by the listener
	 * @param listener listener that was notified previously of specified event type
	 */
	void removeListener(EventType type, EventListener listener);

	/**
	 * Sets the exit request for the specified thread.
	 * 
	 * @param thread thread to set the exit request for
	 * @param state requested state for the specified thread
	 */
	void setExitRequest(Thread thread, ThreadRequestState state);

}
