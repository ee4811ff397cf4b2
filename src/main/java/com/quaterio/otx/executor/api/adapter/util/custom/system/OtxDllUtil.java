/*
 * Holds an event listener that ends one operating-system process whenever any execution event
 * reaches it, whatever the event type or contents.
 */
package com.quaterio.otx.executor.api.adapter.util.custom.system;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.util.event.EventListener;
import com.quaterio.otx.common.util.event.EventType;
import com.quaterio.otx.common.util.event.ExecutionEvent;

public class OtxDllUtil {
    private static final Logger logger = LoggerFactory.getLogger(OtxDllUtil.class);
    
    /**
     * Being a non-static inner class, it can only be created through an enclosing OtxDllUtil
     * instance.
     */
    public final class ProcessDestroyerEventListener implements EventListener {

        private final Process process;

        public ProcessDestroyerEventListener(final Process process) {
            this.process = process;
        }

        @Override
        public void eventOccured(final EventType eventType, final ExecutionEvent executionEvent) {
            // Any Throwable from destroy is caught here, so it does not propagate to the caller of
            // eventOccured.
            try {
                this.process.destroy();
            } catch (final Throwable t) {
            }
        }
    }
}
