/*
 * Primitive event carrying an MCDError fixed at construction; dispatch passes the primitive, its
 * producer link read at dispatch time and that error, null included, to onPrimitiveError.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import asam.d.MCDError;
import asam.d.MCDEventHandler;

import com.jalsazo.mcd3d.api.d.In2sMCDDiagComPrimitive;

public class PrimitiveErrorEvent extends PrimitiveEvent
{

    private MCDError error;

    public PrimitiveErrorEvent(In2sMCDDiagComPrimitive primitive,
            MCDError error)
    {
        super(primitive);
        this.error = error;
    }

    @Override
    public void dispatch(MCDEventHandler handler)
    {
        handler.onPrimitiveError(getPrimitive(), getProducerLink(),
                getError());
    }

    public MCDError getError()
    {
        return error;
    }
}
