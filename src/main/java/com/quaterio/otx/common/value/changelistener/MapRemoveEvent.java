/*
 * Reports entries removed from an OTX map, carrying the removed keys with their former values.
 */
package com.quaterio.otx.common.value.changelistener;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxCountable;
import com.quaterio.otx.common.value.values.core.OtxMap;

import java.util.Collections;
import java.util.Map;

public class MapRemoveEvent extends ChangeEvent
{

    private Map<? extends OtxCountable, ? extends OtxValue> oldValues;

    public MapRemoveEvent(OtxMap<?, ?> map,
                          Map<? extends OtxCountable, ? extends OtxValue> oldValues)
    {
        super(map);
        // The removed entries are held as a read-only view of the caller's map, so that map should
        // stay unchanged after the event is built.
        this.oldValues = Collections.unmodifiableMap(oldValues);
    }

    @SuppressWarnings("unchecked")
    public <K extends OtxCountable, V extends OtxValue> Map<K, V> getOldValues()
    {
        return (Map<K, V>) oldValues;
    }

}
