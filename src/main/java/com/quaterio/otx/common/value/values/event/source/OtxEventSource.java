/*
 * Contract for an OTX value that offers events to registered listeners and can be started and
 * closed.
 */
package com.quaterio.otx.common.value.values.event.source;

import com.quaterio.otx.common.value.OtxValue;

public interface OtxEventSource extends OtxValue
{

    public void close();

    public void fireEvents();

    public boolean isClosed();

    public void registerObject(EventSourceListener r);

    public void start();

    public void unregisterObject(EventSourceListener r);
}
