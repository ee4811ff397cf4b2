/*
 * Execution event of a caller-chosen type that carries the provider firing it, as deployed for
 * SessionClosed and AfterSessionClosed.
 */
package com.quaterio.otx.common.util.eventprovider.event;

import com.quaterio.otx.common.util.event.EventProvider;
import com.quaterio.otx.common.util.event.EventType;
import com.quaterio.otx.common.util.event.ExecutionEvent;

public class SessionEvent extends ExecutionEvent {
	private EventProvider ePro;

	public SessionEvent(EventType eventType, EventProvider ePro) {
		super(eventType);
		this.ePro = ePro;
	}

	public EventProvider getEventProvider() {
		return ePro;
	}

}
