package com.quaterio.otx.common.util.event;

/**
 * Defines the possible states of requesting behavior from sessions or threads.
 */
public enum ThreadRequestState
{

	/**
	 * The thread is requested to exit when it does not hold the mutex.
	 */
	ExitOnNotMutex,
	/**
	 * The thread is requested to exit immediately.
	 */
	Exit,
	/**
	 * The thread is requested to run.
	 */
	Running;
}
