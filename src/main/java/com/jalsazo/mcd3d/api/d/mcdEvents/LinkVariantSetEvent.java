/*
 * Link event for a variant being set; the constructor's index is stored as is and delivered with
 * the link to onLinkVariantSet during dispatch.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import asam.d.MCDEventHandler;

import com.jalsazo.mcd3d.api.d.In2sMCDLogicalLink;

public class LinkVariantSetEvent extends LinkEvent
{

    private int variant;

    public LinkVariantSetEvent(In2sMCDLogicalLink source, int index)
    {
        super(source);
        this.variant = index;
    }

    @Override
    public void dispatch(MCDEventHandler handler)
    {
        handler.onLinkVariantSet(getLink(), getVariant());
    }

    public int getVariant()
    {
        return variant;
    }
}
