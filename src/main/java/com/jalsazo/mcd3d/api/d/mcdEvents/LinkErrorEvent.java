/*
 * Event for an error on a logical link: the MCDError given at construction is kept and passed with
 * the link to the handler's onLinkError.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import asam.d.MCDError;
import asam.d.MCDEventHandler;

import com.jalsazo.mcd3d.api.d.In2sMCDLogicalLink;

public class LinkErrorEvent extends LinkEvent
{

    private MCDError error;

    public LinkErrorEvent(In2sMCDLogicalLink source, MCDError error)
    {
        super(source);
        this.error = error;
    }

    @Override
    public void dispatch(MCDEventHandler handler)
    {
        handler.onLinkError(getLink(), getError());
    }

    public MCDError getError()
    {
        return error;
    }
}
