/*
 * Shared event-source machinery: events enter a FIFO queue through deployEvent and are offered one
 * at a time, head first, to every registered listener. Registration, delivery, unregistration and
 * close all synchronize on the source, so the queue and the listener list change under one lock.
 * The constructor hooks a listener into the event provider whose disposal closes this source, and
 * close unhooks it again. With closeAfterFirstEvent set, the source closes after its first
 * delivery attempt or when its last listener leaves.
 */
package com.quaterio.otx.common.value.values.event.source;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.event.EventHandlingTypes;
import com.quaterio.otx.common.value.values.OtxEventListener;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.exception.OtxInvalidReferenceException;
import com.quaterio.otx.common.value.values.event.I18NEventx;
import com.quaterio.otx.common.value.values.event.OtxEvent;

import java.util.ArrayList;
import java.util.LinkedList;

public abstract class OtxEventSourceBase implements OtxEventSource
{
    public static final Logger logger = LoggerFactory.getLogger(OtxEventSourceBase.class);
    private OtxEventListener eventListener;
    private boolean closeAfterFirstEvent;
    public boolean started;
    public boolean isClosed;
    /**
     * Null while no listener is registered; fireEvents treats null as nothing to deliver to.
     */
    public ArrayList<EventSourceListener> registeredObjects;
    public OtxEventProvider eventProvider;

    /**
     * Events wait here until a listener accepts them; an unaccepted head holds back those behind
     * it.
     */
    public LinkedList<OtxEvent> eventQueue;

    /**
     * The provider is required because the disposal hook is registered on it right away.
     */
    public OtxEventSourceBase(boolean closeAfterFirstEvent, OtxEventProvider eventProvider) {
        super();
        if (eventProvider == null) {
            throw new IllegalArgumentException();
        }

        this.closeAfterFirstEvent = closeAfterFirstEvent;
        started = false;
        isClosed = false;
        this.eventProvider = eventProvider;
        eventQueue = new LinkedList<>();

        registerSessionListener(eventProvider);
    }

    @Override
    public synchronized void close() {
        isClosed = true;
        if (eventListener != null) {
            eventProvider.removeOtxEventListener(eventListener);
        }
    }

    /**
     * The new event joins the tail, so it is offered now only if the queue was empty; otherwise
     * the older head is retried first.
     */
    public synchronized void deployEvent(OtxEvent event) {
        eventQueue.offer(event);
        fireEvents();
    }

    @Override
    public synchronized void fireEvents() {
        if (eventQueue.size() == 0 || registeredObjects == null) {
            return;
        }
        // Only the head is offered. It is removed once if at least one listener returns true.
        OtxEvent event = eventQueue.peek();
        boolean accepted = false;
        for (EventSourceListener r : registeredObjects) {
            if (r.eventFired(event)) {
                accepted = true;
            }
        }
        if (accepted) {
            eventQueue.poll();
        }

        // This runs after any delivery attempt that reached listeners, whether or not the event
        // was accepted.
        if (closeAfterFirstEvent) {
            close();
        }
    }

    public boolean isCloseAfterFirstEvent() {
        return closeAfterFirstEvent;
    }

    @Override
    public boolean isClosed() {
        return isClosed;
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    public synchronized void registerObject(EventSourceListener r) {
        if (isClosed) {
            throw new OtxInvalidReferenceException(I18NEventx.getString("EventThreadAlreadyClosed"));
        }
        if (registeredObjects == null) {
            registeredObjects = new ArrayList<EventSourceListener>();
        }
        registeredObjects.add(r);

        // Firing right after registration hands an already queued head event to the new listener.
        fireEvents();
    }

    public void registerSessionListener(OtxEventProvider eventProvider) {
        // The listener is kept in a field so close can remove it from the provider; dispose takes
        // the source's lock and logs a close failure instead of propagating it.
        eventProvider.addOtxEventListener(eventListener = new OtxEventListener() {
            @Override
            public void dispose() {
                synchronized (OtxEventSourceBase.this) {
                    try {
                        close();
                    } catch (Exception e) {
                        logger.error(I18NEventx.getString("CloseEventSourceFailed"), e);
                    }
                }
            }
        });
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public synchronized void unregisterObject(EventSourceListener r) {
        if (registeredObjects != null) {
            registeredObjects.remove(r);
            // Dropping to null makes later fireEvents calls return early until someone registers
            // again.
            if (registeredObjects.size() == 0) {
                registeredObjects = null;
                if (closeAfterFirstEvent) {
                    close();
                }
            }
        }
    }

    @Override
    public OtxDataType getOtxDataType() {
        return EventHandlingTypes.EventSource;
    }

    @Override
    public abstract String toString();

}
