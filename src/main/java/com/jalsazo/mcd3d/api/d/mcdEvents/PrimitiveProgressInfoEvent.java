/*
 * Primitive event built from a job that reports progress; the short given at construction always
 * overwrites the -1 field default and is forwarded, with the job and its producer link, to
 * onPrimitiveProgressInfo.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import asam.d.MCDEventHandler;

import com.jalsazo.mcd3d.api.d.In2sMCDJob;

public class PrimitiveProgressInfoEvent extends PrimitiveEvent
{

    private short progress = -1;

    public PrimitiveProgressInfoEvent(In2sMCDJob job, short progress)
    {
        super(job);
        this.progress = progress;
    }

    @Override
    public void dispatch(MCDEventHandler handler)
    {
        handler.onPrimitiveProgressInfo(getPrimitive(), getProducerLink(),
                getProgress());
    }

    public short getProgress()
    {
        return progress;
    }
}
