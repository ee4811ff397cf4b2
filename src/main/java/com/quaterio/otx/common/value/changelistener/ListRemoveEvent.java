/*
 * Reports values removed from an OTX list, carrying the values that were removed.
 */
package com.quaterio.otx.common.value.changelistener;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxList;

import java.util.Collections;
import java.util.List;

public class ListRemoveEvent extends ChangeEvent
{
    private List<? extends OtxValue> oldValues;

    public ListRemoveEvent(OtxList<?> list,List<? extends OtxValue> oldValues)
    {
        super(list);
        // The removed values are held as a read-only view over the caller's list, so a null list
        // throws NullPointerException.
        this.oldValues = Collections.unmodifiableList(oldValues);
    }

    @SuppressWarnings("unchecked")
    public <T extends OtxValue> List<T> getOldValues()
    {
        return (List<T>) oldValues;
    }
}
