/*
 * Primitive event for a primitive canceled from the queue; dispatch forwards the primitive and its
 * producer link, which is fetched from the primitive on each call.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import asam.d.MCDEventHandler;

import com.jalsazo.mcd3d.api.d.In2sMCDDiagComPrimitive;

public class PrimitiveCanceledFromQueueEvent extends PrimitiveEvent
{

    public PrimitiveCanceledFromQueueEvent(
            In2sMCDDiagComPrimitive primitive)
    {
        super(primitive);
    }

    @Override
    public void dispatch(MCDEventHandler handler)
    {
        handler.onPrimitiveCanceledFromQueue(getPrimitive(),
                getProducerLink());
    }
}
