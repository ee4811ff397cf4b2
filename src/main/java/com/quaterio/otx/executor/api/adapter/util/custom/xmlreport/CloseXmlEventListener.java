/*
 * Listener that, when its event fires, writes the handler's document to the handler's file if the
 * handler is flagged as changed, creating any missing parent directories first.
 */
package com.quaterio.otx.executor.api.adapter.util.custom.xmlreport;

import com.quaterio.otx.common.util.event.EventListener;
import com.quaterio.otx.common.util.event.EventType;
import com.quaterio.otx.common.util.event.ExecutionEvent;

public class CloseXmlEventListener implements EventListener {

	private XmlFileHandler fileHandler;

	public CloseXmlEventListener(XmlFileHandler fileHandler) {
		this.fileHandler = fileHandler;
	}

	@Override
	public void eventOccured(EventType event, ExecutionEvent executionEvent) {

		try {
			// Holding the handler's lock keeps this save apart from any code that edits the
			// document under the same lock.
			synchronized (fileHandler) {
				if (fileHandler.hasChanged()) {
					if (fileHandler.getXmlFile().getParentFile() != null) {
						fileHandler.getXmlFile().getParentFile().mkdirs();
					}
					fileHandler.getXmlObject().save(fileHandler.getXmlFile());
				}
			}
		} catch (Exception e) {
			// reported, not rethrown
			e.printStackTrace();
		}
	}

}
