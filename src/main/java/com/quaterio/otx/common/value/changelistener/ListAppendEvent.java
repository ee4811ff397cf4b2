/*
 * Reports values appended to an OTX list, with the list as the event source.
 */
package com.quaterio.otx.common.value.changelistener;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxList;

import java.util.Collections;
import java.util.List;

public class ListAppendEvent extends ChangeEvent
{

    private List<? extends OtxValue> newValues;

    public ListAppendEvent(OtxList<?> list, List<? extends OtxValue> newValues)
    {
        super(list);
        // This is a read-only view, not a copy, so later changes to the passed list still show
        // through; a null list throws NullPointerException.
        this.newValues = Collections.unmodifiableList(newValues);
    }

    @SuppressWarnings("unchecked")
    public <T extends OtxValue> List<T> getNewValues()
    {
        return (List<T>) newValues;
    }
    
}
