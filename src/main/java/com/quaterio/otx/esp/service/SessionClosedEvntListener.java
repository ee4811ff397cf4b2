package com.quaterio.otx.esp.service;

import com.quaterio.otx.common.util.event.EventListener;
import com.quaterio.otx.common.util.event.EventType;
import com.quaterio.otx.common.util.event.ExecutionEvent;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.esb.servicemanager.ServiceProviderManager;

/**
 *  Provides implementation of Event Listener which shall be invoked as a post session close operation.
 */
public class SessionClosedEvntListener implements EventListener {
	
	/** sessionName for which the session needs to be verified. */ 
	private OtxString sessionName;
	
	/**
	 * Default constructor .
	 * @param argSessionName sessionName for which the session needs to be verified.
	 */
	public SessionClosedEvntListener(OtxString argSessionName){
		// One listener per session; the name is fixed at construction.
		this.sessionName =  argSessionName;
	}

	/*
	 * (non-Javadoc)
	 * @see com.quaterio.otx.common.util.event.EventListener#eventOccured(com.quaterio.otx.common.util.event.EventType, com.quaterio.otx.common.util.event.ExecutionEvent)
	 */
	@Override
	public void eventOccured(EventType eventType, ExecutionEvent executionEvent) {
		// Event type and payload are ignored, so any delivered event disposes and removes all of
		// the session's providers. This can block while a provider waits for running services.
		ServiceProviderManager.getInstance().removeSessionSrvcProviders(sessionName);
	}
}
