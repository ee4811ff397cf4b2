/*
 * Primitive event for a result of a data primitive; dispatch forwards the primitive, its producer
 * link and the result state to onPrimitiveHasResult.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import asam.d.MCDEventHandler;
import asam.d.MCDException;
import asam.d.MCDResultState;

import com.jalsazo.mcd3d.api.d.In2sMCDDataPrimitive;

public class PrimitiveResultEvent extends PrimitiveEvent
{

    public PrimitiveResultEvent(In2sMCDDataPrimitive primitive)
    {
        super(primitive);
    }

    @Override
    public void dispatch(MCDEventHandler handler)
    {
        handler.onPrimitiveHasResult(getPrimitive(), getProducerLink(),
                getResultState());
    }

    /**
     * Unlike the intermediate-result event, this reads getIn2sResultState; on MCDException it
     * prints the trace and returns null, which the handler then receives.
     */
    public MCDResultState getResultState()
    {
        try
        {
            return (((In2sMCDDataPrimitive)primitive).getIn2sResultState());
        }
        catch (MCDException e)
        {
            e.printStackTrace();
        }
        return (null);
    }
}
