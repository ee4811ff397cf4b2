/*
 * Link event reporting that a logical link is running; dispatch hands the handler the link and the
 * state fixed when the event was built, not one re-read from the link.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import asam.d.MCDEventHandler;

import com.jalsazo.mcd3d.api.d.In2sMCDLogicalLink;

public class LinkActivityStateRunningEvent extends LinkEvent
{

    private int state;

    public LinkActivityStateRunningEvent(In2sMCDLogicalLink source,
            int state)
    {
        super(source);
        this.state = state;
    }

    @Override
    public void dispatch(MCDEventHandler handler)
    {
        handler.onLinkActivityStateRunning(getLink(), getState());
    }

    public int getState()
    {
        return state;
    }
}
