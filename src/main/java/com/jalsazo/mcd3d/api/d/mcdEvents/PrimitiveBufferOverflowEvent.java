/*
 * Primitive event for a buffer overflow; dispatch sends the primitive and its producer logical
 * link, looked up at dispatch time, to the handler.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import asam.d.MCDEventHandler;

import com.jalsazo.mcd3d.api.d.In2sMCDDiagComPrimitive;

public class PrimitiveBufferOverflowEvent extends PrimitiveEvent
{

    public PrimitiveBufferOverflowEvent(In2sMCDDiagComPrimitive primitive)
    {
        super(primitive);
    }

    @Override
    public void dispatch(MCDEventHandler handler)
    {
        handler.onPrimitiveBufferOverflow(getPrimitive(), getProducerLink());
    }
}
