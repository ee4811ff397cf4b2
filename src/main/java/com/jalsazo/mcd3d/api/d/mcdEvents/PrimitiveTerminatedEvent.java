/*
 * Primitive event for termination that accepts any diagnostic primitive, so the result state it
 * forwards to onPrimitiveTerminated may be absent.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import asam.d.MCDEventHandler;
import asam.d.MCDException;
import asam.d.MCDResultState;

import com.jalsazo.mcd3d.api.d.In2sMCDDataPrimitive;
import com.jalsazo.mcd3d.api.d.In2sMCDDiagComPrimitive;

public class PrimitiveTerminatedEvent extends PrimitiveEvent
{

    public PrimitiveTerminatedEvent(In2sMCDDiagComPrimitive primitive)
    {
        super(primitive);
    }

    @Override
    public void dispatch(MCDEventHandler handler)
    {
        handler.onPrimitiveTerminated(getPrimitive(), getProducerLink(),
                getResultState());
    }

    public MCDResultState getResultState()
    {
        try
        {
            // Only data primitives supply a result state here; any other primitive, or an
            // MCDException after its trace is printed, yields null, and the handler receives that
            // null as the state.
            if (primitive instanceof In2sMCDDataPrimitive)
            {
                return (((In2sMCDDataPrimitive)primitive).getResultState());
            }
        }
        catch (MCDException e)
        {
            e.printStackTrace();
        }
        return (null);
    }
}
