/*
 * Callback an event source offers each queued event to; returning true accepts it.
 */
package com.quaterio.otx.common.value.values.event.source;

import com.quaterio.otx.common.value.values.event.OtxEvent;

public interface EventSourceListener
{
    public boolean eventFired(OtxEvent event);
}
