/*
 * Event for a logical link entering communication, delivered to handlers as
 * onLinkStateCommunication with the link held by LinkEvent.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import asam.d.MCDEventHandler;

import com.jalsazo.mcd3d.api.d.In2sMCDLogicalLink;

public class CommunicationStartedEvent extends LinkEvent
{

    public CommunicationStartedEvent(In2sMCDLogicalLink source)
    {
        super(source);
    }

    @Override
    public void dispatch(MCDEventHandler handler)
    {
        handler.onLinkStateCommunication(getLink());
    }
}
