/*
 * Base for primitive events: the constructor keeps the primitive as both event source and public
 * field, and getProducerLink asks that primitive for its producer link on every call instead of
 * caching it.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import asam.d.MCDDiagComPrimitive;
import asam.d.MCDLogicalLink;

import com.jalsazo.mcd3d.api.d.In2sMCDDiagComPrimitive;

public abstract class PrimitiveEvent extends Event
{

    public In2sMCDDiagComPrimitive primitive;

    public PrimitiveEvent(In2sMCDDiagComPrimitive source)
    {
        super(source);
        this.primitive = source;
    }

    public MCDDiagComPrimitive getPrimitive()
    {
        return primitive;
    }

    public MCDLogicalLink getProducerLink()
    {
        return primitive.getProducerLogicalLink();
    }
}
