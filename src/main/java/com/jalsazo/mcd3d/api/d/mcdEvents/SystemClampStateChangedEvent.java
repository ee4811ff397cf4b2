/*
 * System event for a changed clamp state; the clamp name and state are fixed at construction, and
 * dispatch passes only those two, not the MCDSystem source, to the handler.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import asam.d.MCDEventHandler;
import asam.d.MCDSystem;

public class SystemClampStateChangedEvent extends Event
{

    private String name;
    private int state;

    public SystemClampStateChangedEvent(MCDSystem source, String name,
            int state)
    {
        super(source);
        this.name = name;
        this.state = state;
    }

    @Override
    public void dispatch(MCDEventHandler handler)
    {
        handler.onSystemClampStateChanged(getName(), getState());
    }

    public String getName()
    {
        return name;
    }

    public int getState()
    {
        return state;
    }
}
