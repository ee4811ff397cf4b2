/*
 * Base of the collection change events, holding the collection that changed.
 */
package com.quaterio.otx.common.value.changelistener;

import com.quaterio.otx.common.value.values.core.OtxCollection;

public abstract class ChangeEvent
{
    private final OtxCollection source; 
    
    public ChangeEvent(OtxCollection source)
    {
        this.source = source;
    }
    
    /**
     * The cast is unchecked, so the T the caller picks must match the real source type, or a
     * ClassCastException occurs where the result is used.
     */
    @SuppressWarnings("unchecked")
    public <T extends OtxCollection> T getSource()
    {
        return (T) source;
    }
    
    
}
