/*
 * Base of the struct change events; it is kept apart from ChangeEvent because its source is a
 * struct, not a collection.
 */
package com.quaterio.otx.common.value.changelistener;

import com.quaterio.otx.common.value.values.dataType.struct.OtxStruct;

public class StructChangeEvent
{
    private final OtxStruct source;

    public StructChangeEvent(OtxStruct source)
    {
        super();
        this.source = source;
    }

    public OtxStruct getSource()
    {
        return source;
    }
    
    
    
}
