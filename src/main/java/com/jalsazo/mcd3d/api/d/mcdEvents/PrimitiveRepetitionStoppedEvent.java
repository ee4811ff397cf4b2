/*
 * Primitive event for stopped repetition; it adds no data, and dispatch passes the primitive and
 * its producer link, fetched from the primitive at that moment, to the handler.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import asam.d.MCDEventHandler;

import com.jalsazo.mcd3d.api.d.In2sMCDDiagComPrimitive;

public class PrimitiveRepetitionStoppedEvent extends PrimitiveEvent
{

    public PrimitiveRepetitionStoppedEvent(In2sMCDDiagComPrimitive primitive)
    {
        super(primitive);
    }

    @Override
    public void dispatch(MCDEventHandler handler)
    {
        handler.onPrimitiveRepetitionStopped(getPrimitive(),
                getProducerLink());
    }
}
