/*
 * Event carrying one CAN frame item together with its source; the frame is stored exactly as
 * given, null included, and returned unchanged by getFrame.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import com.jalsazo.mcd3d.pduApi220.PduCANItem;

public class CanFrameEvent extends Event
{

    private PduCANItem frame = null;


    public CanFrameEvent(Object source, PduCANItem frame)
    {
        super(source);
        this.frame = frame;
    }

    public PduCANItem getFrame()
    {
        return frame;
    }
}
