/*
 * Listener that, when its event fires, saves the tracked document to its file if it is flagged as
 * changed; it neither creates directories nor resets the flag.
 */
package com.quaterio.otx.executor.api.adapter.util.custom.xmlreport;

import com.quaterio.otx.common.util.event.EventListener;
import com.quaterio.otx.common.util.event.EventType;
import com.quaterio.otx.common.util.event.ExecutionEvent;

public class SaveOnCloseListener implements EventListener {

	private ChangeTrackedXmlFile handler;

	public SaveOnCloseListener(ChangeTrackedXmlFile handler) {
		this.handler = handler;
	}

	@Override
	public void eventOccured(EventType event, ExecutionEvent executionEvent) {

		try {
			// Locking the handler keeps this save apart from any code that edits under the same
			// lock.
			synchronized (handler) {
				if (handler.hasChanged()) {
					handler.getXmlObject().save(handler.getFile());
				}
			}
		} catch (Exception e) {
			// ignored
		}
	}

}
