/*
 * Event source that queues a monitor-change event, carrying the reference and its new value, for
 * every value change seen after start. The base class attaches the listener built here at start
 * and detaches it on close.
 */
package com.quaterio.otx.common.value.values.event.source;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.event.I18NEventx;
import com.quaterio.otx.common.value.values.event.OtxMonitorChangeEvent;
import com.quaterio.otx.common.variable.Reference;
import com.quaterio.otx.common.variable.ReferenceChangeListener;

public class OtxMonitorChangeEventSource<T extends OtxValue> extends OtxVariableChangeEventSourceBase<T>
{
    public OtxMonitorChangeEventSource(Reference<T> reference, boolean startNow, OtxEventProvider eventProvider) {
        super(reference, startNow, eventProvider);
        // This check runs only after the superclass has already stored the reference and built the
        // listener from it.
        if (reference == null) {
            throw new IllegalArgumentException("Reference must not be null");
        }
    }

    @Override
    public ReferenceChangeListener<T> createReferenceChangeListener(final Reference<T> reference) {
        return new ReferenceChangeListener<T>()
        {
            @Override
            public void valueChanged(T oldValue, T newValue) {
                // The old value is ignored; deployEvent offers the event to listeners immediately.
                deployEvent(new OtxMonitorChangeEvent(reference, newValue));
            }
        };
    }

    @Override
    public String toString() {
        return I18NEventx.getString("MonitorToString_") + super.toString();
    }

}
