/*
 * Event delivered to a handler as onFirstEvent, without passing the source along.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import asam.d.MCDEventHandler;

public class HandlerAddedEvent extends Event
{

    public HandlerAddedEvent(Object source)
    {
        super(source);
    }

    @Override
    public void dispatch(MCDEventHandler handler)
    {
        handler.onFirstEvent();
    }
}
