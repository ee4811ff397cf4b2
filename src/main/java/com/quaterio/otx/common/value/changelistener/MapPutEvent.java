/*
 * Reports entries put into an OTX map, carrying the new entries and the entries they replaced.
 */
package com.quaterio.otx.common.value.changelistener;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxCountable;
import com.quaterio.otx.common.value.values.core.OtxMap;

import java.util.Collections;
import java.util.Map;

public class MapPutEvent extends ChangeEvent
{

    private Map<? extends OtxCountable, ? extends OtxValue> oldValues;
    private Map<? extends OtxCountable, ? extends OtxValue> newValues;

    /**
     * The new entries come before the old ones in the argument order; the fields are assigned in
     * the reverse order, which has no effect.
     */
    public MapPutEvent(OtxMap<?, ?> map,
                       Map<? extends OtxCountable, ? extends OtxValue> newValues,
                       Map<? extends OtxCountable, ? extends OtxValue> oldValues)
    {
        super(map);
        // Both maps become read-only views, not copies, and null for either throws
        // NullPointerException.
        this.oldValues = Collections.unmodifiableMap(oldValues);
        this.newValues = Collections.unmodifiableMap(newValues);
    }

    @SuppressWarnings("unchecked")
    public <K extends OtxCountable, V extends OtxValue> Map<K, V> getNewValues()
    {
        return (Map<K, V>) newValues;
    }

    @SuppressWarnings("unchecked")
    public <K extends OtxCountable, V extends OtxValue> Map<K, V> getOldValues()
    {
        return (Map<K, V>) oldValues;
    }

}
