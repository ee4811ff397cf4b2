/*
 * Builds event sources for diag services, monitored variables, screens, thresholds and timers, and
 * blocks a caller until one of several sources fires. Each factory method constructs its source
 * and starts it at once unless initiallyClosed is true. waitForEvent registers one shared listener
 * on every open source and starts it, calls fireEvents on closed ones, then waits on a local mutex
 * until the listener captures the first event. It unregisters the listener from every source
 * before returning that event.
 */
package com.quaterio.otx.common.adapter.event;

import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.comparable.OtxComparable;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.common.value.values.diagCom.OtxDiagService;
import com.quaterio.otx.common.value.values.diagCom.event.OtxDiagServiceEventSource;
import com.quaterio.otx.common.value.values.event.I18NEventx;
import com.quaterio.otx.common.value.values.event.OtxEvent;
import com.quaterio.otx.common.value.values.event.OtxMonitorChangeEvent;
import com.quaterio.otx.common.value.values.event.source.EventSourceListener;
import com.quaterio.otx.common.value.values.event.source.OtxEventSource;
import com.quaterio.otx.common.value.values.event.source.OtxMonitorChangeEventSource;
import com.quaterio.otx.common.value.values.event.source.OtxThreasholdExceededEventSource;
import com.quaterio.otx.common.value.values.event.source.OtxTimerExpiredEventSource;
import com.quaterio.otx.common.value.values.event.source.OtxVariableChangeEventSourceBase;
import com.quaterio.otx.common.value.values.hmi.OtxScreen;
import com.quaterio.otx.common.value.values.hmi.event.OtxScreenCloseEventSource;
import com.quaterio.otx.common.variable.Reference;

import java.util.List;

/**
 * Default implementation of the event handling adapter.
 */
public class DefaultEventHandlingAdapter implements OtxEventHandlingExtensionAdapter {

    public DefaultEventHandlingAdapter() {

    }

    @Override
    public OtxEventSource diagServiceEventSource(OtxDiagService diagService, boolean initiallyClosed, OtxEventProvider defaultEventProvider) {
        OtxDiagServiceEventSource result = new OtxDiagServiceEventSource(defaultEventProvider, diagService, initiallyClosed);
        // A source started here is started again by waitForEvent if it is still open then, so it
        // can get two start calls.
        if (!initiallyClosed) {
            result.start();
        }
        return result;
    }

    /**
     * With a reference, the event decides whether it relates to that variable; without one, only
     * the type counts, so any OtxMonitorChangeEvent gives TRUE.
     */
    @Override
    public OtxBoolean isMonitorChangeEvent(OtxEvent event, Reference<? extends OtxValue> value) {
        if (value != null) {
            return event.isMonitorChangeEvent(value);
        }
        if (event instanceof OtxMonitorChangeEvent) {
            return OtxBoolean.TRUE;
        }
        return OtxBoolean.FALSE;
    }

    @Override
    public OtxEventSource monitorChangeEventSource(Reference<?> monitoredVariable, boolean initiallyClosed, OtxEventProvider defaultEventProvider) {
        // Unlike the timer source, this source also gets initiallyClosed in its constructor
        // besides the start decision below.
        @SuppressWarnings("rawtypes")
        OtxVariableChangeEventSourceBase result = new OtxMonitorChangeEventSource(monitoredVariable, initiallyClosed, defaultEventProvider);
        if (!initiallyClosed) {
            result.start();
        }
        return result;
    }

    @Override
    public OtxEventSource screenClosedEventSource(OtxScreen source, boolean initiallyClosed, OtxEventProvider defaultEventProvider) {
        OtxScreenCloseEventSource result = new OtxScreenCloseEventSource(source, initiallyClosed, defaultEventProvider);
        if (!initiallyClosed) {
            result.start();
        }
        return result;
    }

    @Override
    public OtxEventSource threasholdExceededEventSource(Reference<OtxComparable<OtxValue>> monitoredVariable, boolean initiallyClosed, OtxComparable<?> lowerThreshold, OtxComparable<?> upperThreshold,
            OtxEventProvider eventProvider) {

        // Both bounds are handed on as given; this method does not compare lower with upper.
        OtxThreasholdExceededEventSource result = new OtxThreasholdExceededEventSource(monitoredVariable, initiallyClosed, lowerThreshold, upperThreshold, eventProvider);
        if (!initiallyClosed) {
            result.start();
        }
        return result;
    }

    @Override
    public OtxEventSource timerExpiredEventSource(OtxNumeric timeout, boolean initiallyClosed, OtxEventProvider defaultEventProvider) {
        // Only negative timeouts are rejected: -1 throws OtxOutOfBoundsException, while 0 is not
        // less than 0 and creates a source.
        if (timeout.isLessThan(new OtxInteger(0L)).getValue()) {
            throw new OtxOutOfBoundsException(I18NEventx.getString("NegativeTimeout"));
        }

        // The timer source never sees initiallyClosed; the flag only decides whether start() is
        // called here.
        OtxTimerExpiredEventSource result = new OtxTimerExpiredEventSource(timeout, defaultEventProvider);
        if (!initiallyClosed) {
            result.start();
        }
        return result;
    }

    @Override
    public OtxEvent waitForEvent(List<OtxEventSource> eventSources) {
        // lock protecting against race conditions in threads trying to fire
        // events
        final Object mutex = new Object();
        // local array of events used to capture event from callback function.
        // need to set a variable that is initialized to null and capable of
        // holding an
        // OtxEvent instance. So an array of length 1 is used as a proxy for a
        // pointer to the OtxEvent variable passed in the parent method call.
        final OtxEvent[] events = { null };

        // The same listener instance is shared by all sources; hasFired, checked under the mutex,
        // keeps only the first event and makes later calls return false.
        final EventSourceListener listener = new EventSourceListener() {
            public boolean hasFired;

            @Override
            public boolean eventFired(OtxEvent event) {
                synchronized (mutex) {
                    if (!this.hasFired) {
                        events[0] = event;
                        this.hasFired = true;
                        // notify waiting parent of new event
                        mutex.notifyAll();
                        return true;
                    }
                    return false;
                }
            }
        };

        try {
            // Holding the mutex here means a source firing from another thread blocks in
            // eventFired until wait() releases the lock, so its event is not lost; one firing on
            // this thread inside start() re-enters the lock and sets events[0] before the wait
            // check.
            synchronized (mutex) {
                boolean atLeastOne = false;

                for (final OtxEventSource eventSource : eventSources) {
                    if (!eventSource.isClosed()) {
                        eventSource.registerObject(listener);

                        try {
                            eventSource.start();
                            atLeastOne = true;

                        } catch (final Exception exception) {
                            // A failed start ends the loop; the finally block still unregisters
                            // the listener from every source in the list.
                            throw new OtxException(CoreTypes.Exception, "Failed to start event source " + eventSource,
                                    exception);
                        }
                    } else {
                        // used to support immediate return from event source
                        // that has already fired.
                        eventSource.fireEvents();
                    }
                }

                // There is no wait when an event is already captured or no source was started, for
                // example when all sources are closed, in which case null is returned.
                if (events[0] == null && atLeastOne) {
                    // now waiting on a response from one of the event sources.
                    try {
                        // A wakeup without an event waits again. An interrupt ends the wait and
                        // null is returned.
                        while (events[0] == null) {
                            mutex.wait();
                        }
                    } catch (final InterruptedException e) {
                        // Keep the interrupt status for the caller.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } finally {
            // Closed sources, which never had the listener registered here, get unregisterObject
            // called as well.
            for (final OtxEventSource eventSource : eventSources) {
                eventSource.unregisterObject(listener);
            }
        }

        // The first event captured, or null after an interrupt or when no source was started.
        return events[0];
    }
}
