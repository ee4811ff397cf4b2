/*
 * Reports a list concatenation: the source is the resulting list and the event carries the lists
 * that were added.
 */
package com.quaterio.otx.common.value.changelistener;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxList;

import java.util.Collections;
import java.util.List;

public class ListConcatenateEvent extends ChangeEvent
{

    private final List<? extends OtxList<?>> concatenatedLists;

    public ListConcatenateEvent(OtxList<?> newList, List<? extends OtxList<?>> addedValues)
    {
        super(newList);
        // The lists are exposed through a read-only view; the given list itself is not copied.
        this.concatenatedLists = Collections.unmodifiableList(addedValues);
        
    }
    
    @SuppressWarnings("unchecked")
    public <T extends OtxValue> List<OtxList<T>> getConcatenatedLists()
    {
        // The element type is unchecked, so callers must request the type the lists really hold.
        return (List<OtxList<T>>) concatenatedLists;
    }
    
}
