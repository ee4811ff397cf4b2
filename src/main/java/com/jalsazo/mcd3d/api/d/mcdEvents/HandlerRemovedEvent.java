/*
 * Event delivered to a handler as onLastEvent, without passing the source along.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import asam.d.MCDEventHandler;

public class HandlerRemovedEvent extends Event
{

    public HandlerRemovedEvent(Object source)
    {
        super(source);
    }

    @Override
    public void dispatch(MCDEventHandler handler)
    {
        handler.onLastEvent();
    }
}
