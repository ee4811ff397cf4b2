/*
 * Event telling a handler through onSystemLogicallyDisconnected, without the source, that the
 * system was logically disconnected.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import asam.d.MCDEventHandler;

public class SystemLogicallyDisconnectedEvent extends Event
{

    public SystemLogicallyDisconnectedEvent(Object source)
    {
        super(source);
    }

    @Override
    public void dispatch(MCDEventHandler handler)
    {
        handler.onSystemLogicallyDisconnected();
    }
}
