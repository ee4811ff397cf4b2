/*
 * Execution event whose type is always ForceExit; the provider deploys it from exitImmediatly.
 */
package com.quaterio.otx.common.util.eventprovider.event;

import com.quaterio.otx.common.util.event.EventType;
import com.quaterio.otx.common.util.event.ExecutionEvent;

public class ForceExitEvent extends ExecutionEvent {

	public ForceExitEvent() {
		super(EventType.ForceExit);
	}
}
