/*
 * Event for stopped communication on a logical link, delivered to handlers as onLinkStateOnline
 * for the event's link.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import asam.d.MCDEventHandler;

import com.jalsazo.mcd3d.api.d.In2sMCDLogicalLink;

public class CommunicationStoppedEvent extends LinkEvent
{

    public CommunicationStoppedEvent(In2sMCDLogicalLink source)
    {
        super(source);
    }

    @Override
    public void dispatch(MCDEventHandler handler)
    {
        handler.onLinkStateOnline(getLink());
    }
}
