package com.quaterio.otx.common.util.event;

/**
 * Provides the information if a thread was started or ended.
 */
public class ThreadEvent extends ExecutionEvent
{

	private Thread thread;

	/**
	 * Initializes a new instance of the thread event.
	 * 
	 * @param type the thread event type
	 * @param thread the thread the event refers to
	 */
	public ThreadEvent(final EventType type, final Thread thread)
	{
		// The type is null-checked by the superclass but not limited to ThreadStart or ThreadEnd.
		super(type);
		// A null thread is accepted and returned as is.
		this.thread = thread;
	}

	/**
	 * Gets the thread the event refers to.
	 * 
	 * @return the thread the event refers to
	 */
	public Thread getThread()
	{
		return thread;
	}
}
