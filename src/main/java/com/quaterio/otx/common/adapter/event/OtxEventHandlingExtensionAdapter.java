package com.quaterio.otx.common.adapter.event;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.comparable.OtxComparable;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.diagCom.OtxDiagService;
import com.quaterio.otx.common.value.values.event.OtxEvent;
import com.quaterio.otx.common.value.values.event.source.OtxEventSource;
import com.quaterio.otx.common.value.values.hmi.OtxScreen;
import com.quaterio.otx.common.variable.Reference;

import java.util.List;

/**
 * Adapter creating event sources and waiting for events.
 */
public interface OtxEventHandlingExtensionAdapter {

    /**
     * Creates an event source for the given diag service.
     * 
     * @param diagService the diagService to provide an event soure to.
     * @param initiallyClosed true if the event source should be initially closed
     * @param defaultEventProvider the default provider to be used, if selected during event creation.
     * @return the created event source
     */
    OtxEventSource diagServiceEventSource(OtxDiagService diagService, boolean initiallyClosed, OtxEventProvider defaultEventProvider);

    /**
     * Checks whether the given event is a monitor change event.
     * 
     * @param event the event to be investigated.
     * @param monitoredVariable if not null the function has to verify at least the event being associated to or monitoring the given value.
     * @return TRUE/FALSE as according to the type and associated value.
     */
    OtxBoolean isMonitorChangeEvent(OtxEvent event, Reference<? extends OtxValue> monitoredVariable);

    /**
     * Creates an event source monitoring changes of the given variable.
     * 
     * @param monitoredVariable the referenced varaible to be monitored.
     * @param initiallyClosed true if the event source should be initially closed
     * @param defaultEventProvider the default provider to be used, if selected during event creation.
     * @return the created event source
     */
    OtxEventSource monitorChangeEventSource(Reference<?> monitoredVariable, boolean initiallyClosed, OtxEventProvider defaultEventProvider);

    /**
     * Creates an event source firing when the given screen is closed.
     * 
     * @param source the source to be checked and monitored.
     * @param initiallyClosed the state of the monitoring to be used initially.
     * @param defaultEventProvider the default provider to be used, if selected during event creation.
     * @return screen close event source
     */
    OtxEventSource screenClosedEventSource(OtxScreen source, boolean initiallyClosed, OtxEventProvider defaultEventProvider);

    /**
     * Creates an event source firing when the monitored value exceeds the given thresholds.
     * 
     * @param monitoredVariable for which the function has to observe against the boundaries.
     * @param initiallyClosed true if the event source should be initially closed
     * @param lowerThreshold the lowerbound of the operation.
     * @param upperThreshold the upper
     * @param defaultEventProvider the default provider to be used, if selected during event creation.
     * @return the created event source
     */
    OtxEventSource threasholdExceededEventSource(Reference<OtxComparable<OtxValue>> monitoredVariable, boolean initiallyClosed, OtxComparable<?> lowerThreshold,
            OtxComparable<?> upperThreshold, OtxEventProvider defaultEventProvider);

    /**
     * Creates an event source firing when the given timeout has expired.
     * 
     * @param timeout the timeout used.
     * @param initiallyClosed true if the event source should be initially closed
     * @param defaultEventProvider the default provider to be used, if selected during event creation.
     * @return the created event source instance.
     */
    OtxEventSource timerExpiredEventSource(OtxNumeric timeout, boolean initiallyClosed, OtxEventProvider defaultEventProvider);

    /**
     * Waits until one of the given event sources fires an event.
     * 
     * @param eventSources the to be observed for events.
     * @return the event detected, null if none was fired.
     */
    public OtxEvent waitForEvent(final List<OtxEventSource> eventSources);

}
