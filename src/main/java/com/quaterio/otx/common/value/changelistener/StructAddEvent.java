/*
 * Reports elements added to an OTX struct, carrying the set of new elements.
 */
package com.quaterio.otx.common.value.changelistener;

import com.quaterio.otx.common.value.values.dataType.struct.OtxStruct;
import com.quaterio.otx.common.value.values.dataType.struct.OtxStructElement;

import java.util.Collections;
import java.util.Set;

public class StructAddEvent extends StructChangeEvent
{

    private Set<OtxStructElement> newValues;

    public StructAddEvent(OtxStruct struct,
                          Set<OtxStructElement> newValues)
    {
        super(struct);
        // The new elements are exposed as a read-only view of the caller's set; a null set throws
        // NullPointerException.
        this.newValues = Collections.unmodifiableSet(newValues);
    }

    public Set<OtxStructElement> getNewValues()
    {
        return newValues;
    }
    
}
