/*
 * Carries a Throwable along with an execution event of a caller-chosen type; the throwable is not
 * checked and may be null.
 */
package com.quaterio.otx.common.util.eventprovider.event;

import com.quaterio.otx.common.util.event.EventType;
import com.quaterio.otx.common.util.event.ExecutionEvent;

public class ErrorEvent extends ExecutionEvent{
	private Throwable exception;
	
	public ErrorEvent(EventType type, Throwable exception) {
		super(type);
		this.exception = exception;
	}

	public Throwable getException() {
		return exception;
	}

	
}
