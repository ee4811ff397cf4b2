/*
 * Primitive event for an intermediate result; its constructor accepts only a data primitive, which
 * is what lets getResultState cast the stored primitive back to In2sMCDDataPrimitive.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import asam.d.MCDEventHandler;
import asam.d.MCDException;
import asam.d.MCDResultState;

import com.jalsazo.mcd3d.api.d.In2sMCDDataPrimitive;

public class PrimitiveIntermediateResultEvent extends PrimitiveEvent
{

    public PrimitiveIntermediateResultEvent(In2sMCDDataPrimitive primitive)
    {
        super(primitive);
    }

    @Override
    public void dispatch(MCDEventHandler handler)
    {
        handler.onPrimitiveHasIntermediateResult(getPrimitive(),
                getProducerLink(), getResultState());
    }

    /**
     * Reads the result state from the primitive each time it is called; an MCDException is printed
     * and null returned, so the handler can receive a null state.
     */
    public MCDResultState getResultState()
    {
        try
        {
            return (((In2sMCDDataPrimitive)primitive).getResultState());
        }
        catch (MCDException e)
        {
            e.printStackTrace();
        }
        return (null);
    }
}
