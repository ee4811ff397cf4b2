package com.quaterio.otx.common.util.event;

/**
 * This class defines all available events for debug.
 */

public enum EventType
{

	/** Occurs when the debug engine switches to the next activity. */
	NextActivity(true, false),

	/** Occurs when the debug engine switches to the next term. */
	NextTerm(true, false),

	/** Occurs when the debug engine switches to a procedure. */
	ToProcedure(true, false),

	/** Occurs when the debug engine returns from a procedure. */
	ReturnProcedure(true, false),

	/** Occurs when a variable is retrieved. */
	GetVariableValue(true, true),

	/** Occurs when a variable value is set. */
	SetVariableValue(true, true),

	/** Occurs when a thread is started. */
	ThreadStart(false, false),

	/** Occurs when a thread is ended. */
	ThreadEnd(false, false),

	/** Occurs when a session is started. */
	SessionStarted(false, false),

	/** Occurs when a session is closed. */
	SessionClosed(false, false),

	/** Occurs when a sessions state changes to closed. */
	AfterSessionClosed(false, false),

	/** Occurs when a new variable context is added. */
	NewVariableSet(true, false),

	/** Occurs when a variable context is disposed. */
	DisposeVariableSet(true, false),

	/** Occurs when firing an error. */
	ErrorOccured(false, false),

	/** Forces the exit. */
	ForceExit(false, false);

	/** Defines whether this event is a variable event. */
	private boolean isVariableEvent;

	/** Defines whether this event is a debug event. */
	private boolean isDebugEvent;

	/**
	 * The constructor.
	 * 
	 * @param isDebugEvent defines whether this event is a debug event
	 * @param isVariableEvent defines whether this event is a variable event
	 */
	private EventType(final boolean isDebugEvent, final boolean isVariableEvent)
	{
		// The argument order is (debug, variable), the reverse of the field declarations. For
		// example, GetVariableValue(true, true) is both, while NextActivity(true, false) is a
		// debug event only.
		this.isDebugEvent = isDebugEvent;
		this.isVariableEvent = isVariableEvent;
	}

	/**
	 * @return True if the event is a debug event. False if the event is a normal event.
	 */
	public boolean isDebugEvent()
	{
		// Variable events in this enum are always debug events as well. ThreadStart, session
		// events, ErrorOccured and ForceExit are neither.
		return isDebugEvent;
	}

	/**
	 * @return True if the event is a variable event. False if the event is a normal event.
	 */
	public boolean isVariableEvent()
	{
		return isVariableEvent;
	}
}
