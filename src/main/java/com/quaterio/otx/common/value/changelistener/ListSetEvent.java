/*
 * Reports that one position of an OTX list was overwritten, carrying the index, the replaced value
 * and the new value.
 */
package com.quaterio.otx.common.value.changelistener;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.comparable.OtxComparable;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxNumeric;

public class ListSetEvent extends ChangeEvent
{
    private final OtxValue oldValue;
    private final OtxValue newValue;
    /**
     * The position is held as a comparable numeric OTX value, as passed in.
     */
    private final OtxComparable<OtxNumeric> index;

    /**
     * The new value comes before the old value in the argument order, so swapping them silently
     * reverses the event.
     */
    public ListSetEvent(OtxList<?> list, OtxValue newValue, OtxValue oldValue, OtxComparable<OtxNumeric> index)
    {
        super(list);
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.index = index;
    }

    public OtxComparable<OtxNumeric> getIndex()
    {
        return index;
    }

    @SuppressWarnings("unchecked")
    public <T extends OtxValue>  T getNewValue()
    {
        return (T) newValue;
    }

    @SuppressWarnings("unchecked")
    public <T extends OtxValue> T getOldValue()
    {
        return (T) oldValue;
    }
}
