package com.quaterio.otx.common.util.event;

/**
 * Execution event.
 *
 */
public class ExecutionEvent
{
	/** Event type. */
	private EventType type;

	/**
	 * Instantiates a new execution event.
	 * 
	 * @param type the type
	 */
	public ExecutionEvent(final EventType type)
	{
		// Rejecting null guarantees getType() never returns null.
		if (type == null)
		{
			throw new IllegalArgumentException();
		}
		this.type = type;
	}

	/**
	 * Gets the type.
	 * 
	 * @return the type
	 */
	public EventType getType()
	{
		return type;
	}
}
