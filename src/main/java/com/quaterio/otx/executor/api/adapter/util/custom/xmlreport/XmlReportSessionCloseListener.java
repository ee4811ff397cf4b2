/*
 * Session-close listener that first saves the tracked document if it changed, then removes the
 * adapter's cache entry for the report file while holding the adapter's lock, as getXmlObject
 * does, so the next call reloads the file.
 */
package com.quaterio.otx.executor.api.adapter.util.custom.xmlreport;

import com.quaterio.otx.common.util.event.EventType;
import com.quaterio.otx.common.util.event.ExecutionEvent;

import java.io.File;

public class XmlReportSessionCloseListener extends SaveOnCloseListener {
    
    public final XmlReportAdapterImpl adapter;
    
    public final File xmlReportFile;
    
    public XmlReportSessionCloseListener(XmlReportAdapterImpl adapter, ChangeTrackedXmlFile handler, File file){
        super(handler);
        this.adapter = adapter;
        this.xmlReportFile = file;
    }
    
    @Override
    public void eventOccured(EventType event, ExecutionEvent executionEvent){
        super.eventOccured(event, executionEvent);
        synchronized (adapter) {
            adapter.fileToSerializerMap.remove(xmlReportFile);
        }
    }
}
