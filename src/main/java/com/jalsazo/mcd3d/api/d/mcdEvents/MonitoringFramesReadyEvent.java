/*
 * Event telling a handler that monitoring frames are ready; the MonitoringLink is both the event
 * source and the only argument given to onMonitoringFramesReady.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import asam.d.MCDEventHandler;

import com.jalsazo.mcd3d.api.d.busmonitoring.MonitoringLink;

public class MonitoringFramesReadyEvent extends Event
{

    private MonitoringLink frames;

    public MonitoringFramesReadyEvent(MonitoringLink frames)
    {
        super(frames);
        this.frames = frames;
    }

    @Override
    public void dispatch(MCDEventHandler handler)
    {
        handler.onMonitoringFramesReady(frames);
    }
}
