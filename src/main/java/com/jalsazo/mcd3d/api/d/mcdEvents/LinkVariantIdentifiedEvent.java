/*
 * Link event reporting an identified variant; the integer passed as variantIndex at construction
 * is what dispatch forwards, together with the link, to the handler's onLinkVariantIdentified.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import asam.d.MCDEventHandler;

import com.jalsazo.mcd3d.api.d.In2sMCDLogicalLink;

public class LinkVariantIdentifiedEvent extends LinkEvent
{

    private int variant;

    public LinkVariantIdentifiedEvent(In2sMCDLogicalLink source,
            int variantIndex)
    {
        super(source);
        this.variant = variantIndex;
    }

    @Override
    public void dispatch(MCDEventHandler handler)
    {
        handler.onLinkVariantIdentified(getLink(), getVariant());
    }

    public int getVariant()
    {
        return variant;
    }
}
