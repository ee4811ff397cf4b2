package com.jalsazo.mcd3d.api.d.mcdEvents;

import java.util.EventObject;

import asam.d.MCDEventHandler;

/**
 * Base of the events that In2sEventLogic queues and hands to the registered MCDEventHandlers.
 * The source is the object the handlers are registered at (system, link or primitive).
 */
public abstract class Event extends EventObject
{

    public Event(Object source)
    {
        super(source);
    }

    /**
     * Calls the handler's callback for this event. An event without a callback of its own does
     * nothing.
     */
    public void dispatch(MCDEventHandler handler)
    {
    }

    public void notifyHandler(MCDEventHandler handler)
    {
        dispatch(handler);
    }
}
