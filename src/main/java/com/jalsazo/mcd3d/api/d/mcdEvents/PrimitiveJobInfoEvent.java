/*
 * Primitive event carrying a job info text that dispatch passes to onPrimitiveJobInfo along with
 * the primitive and its producer link.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import asam.d.MCDEventHandler;

import com.jalsazo.mcd3d.api.d.In2sMCDDiagComPrimitive;

public class PrimitiveJobInfoEvent extends PrimitiveEvent
{

    public String info = "";

    public PrimitiveJobInfoEvent(In2sMCDDiagComPrimitive primitive, String info)
    {
        super(primitive);
        // A null info becomes the empty string, so neither getInfo nor the handler sees null
        // coming from construction.
        if (info != null)
            this.info = info;
        else
            this.info = "";
    }

    @Override
    public void dispatch(MCDEventHandler handler)
    {
        handler.onPrimitiveJobInfo(getPrimitive(), getProducerLink(),
                getInfo());
    }

    public String getInfo()
    {
        return info;
    }
}
