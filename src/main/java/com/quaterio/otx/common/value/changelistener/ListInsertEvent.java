/*
 * Reports values inserted into an OTX list, carrying the inserted values and the index where
 * insertion started.
 */
package com.quaterio.otx.common.value.changelistener;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.comparable.OtxComparable;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxNumeric;

import java.util.Collections;
import java.util.List;

public class ListInsertEvent extends ChangeEvent
{

    private final List<? extends OtxValue> newValues;
    /**
     * The start index is kept as a comparable numeric OTX value rather than a Java int, exactly as
     * the caller supplied it.
     */
    private final OtxComparable<OtxNumeric> startIndex;

    public ListInsertEvent(OtxList<?> list,
                           List<? extends OtxValue> newValues,
                           OtxComparable<OtxNumeric> startIndex)
    {
        super(list);
        this.startIndex = startIndex;
        // The inserted values are exposed as a read-only view of the caller's list, so that list
        // should not change after the event is built.
        this.newValues = Collections.unmodifiableList(newValues);
    }

    @SuppressWarnings("unchecked")
    public <T extends OtxValue> List<T> getNewValues()
    {
        return (List<T>) newValues;
    }

    public OtxComparable<OtxNumeric> getStartIndex()
    {
        return startIndex;
    }
    
}
