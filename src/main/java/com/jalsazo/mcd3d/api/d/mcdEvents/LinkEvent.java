/*
 * Base for logical-link events; the constructor stores the link as the event source and in the
 * public link field that subclasses read.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import com.jalsazo.mcd3d.api.d.In2sMCDLogicalLink;

public abstract class LinkEvent extends Event
{

    public In2sMCDLogicalLink link;

    public LinkEvent(In2sMCDLogicalLink source)
    {
        super(source);
        this.link = source;
    }

    public In2sMCDLogicalLink getLink()
    {
        return link;
    }
}
