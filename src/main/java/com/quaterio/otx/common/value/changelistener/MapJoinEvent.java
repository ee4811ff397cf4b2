/*
 * Reports a map join: the source is the resulting map, together with the maps that were joined in
 * and the entries they replaced.
 */
package com.quaterio.otx.common.value.changelistener;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxCountable;
import com.quaterio.otx.common.value.values.core.OtxMap;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MapJoinEvent extends ChangeEvent
{

    /**
     * The joined maps are held as a read-only view.
     */
    private final List<? extends OtxMap<?, ?>> joinedMaps;
    /**
     * These entries are held untyped; getOldValues casts them to whatever key and value types the
     * caller asks for.
     */
    private final Map<?, ?> oldValues;
    
    public MapJoinEvent(OtxMap<?, ?> newMap,
                        List<? extends OtxMap<?, ?>> joinedMaps,
                        Map<?, ?> oldValues)
    {
        super(newMap);
        this.joinedMaps = Collections.unmodifiableList(joinedMaps);
        // Both collections are read-only views over the caller's list and map, so a null for
        // either throws NullPointerException.
        this.oldValues = Collections.unmodifiableMap(oldValues);
    }
    
    @SuppressWarnings("unchecked")
    public <K extends OtxCountable, V extends OtxValue> List<OtxMap<K,V>> getJoinedMaps()
    {
        return (List<OtxMap<K, V>>) this.joinedMaps;
    }
    
    @SuppressWarnings("unchecked")
    public <K extends OtxCountable, V extends OtxValue> Map<K,V> getOldValues()
    {
        return (Map<K,V>) this.oldValues;
    }
    
    

}
