/*
 * Reports that a named element of an OTX struct was overwritten, carrying the element name, the
 * replaced value and the new value.
 */
package com.quaterio.otx.common.value.changelistener;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.dataType.struct.OtxStruct;

public class StructSetEvent extends StructChangeEvent
{

    private final OtxValue oldValue;
    private final OtxValue newValue;
    /**
     * The name identifies which struct element changed.
     */
    private final OtxString name;

    /**
     * The new value comes before the old value in the argument order, so mixing them up reverses
     * the event.
     */
    public StructSetEvent(OtxStruct struct, OtxValue newValue, OtxValue oldValue, OtxString name)
    {
        super(struct);
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.name = name;
    }

    public OtxString getName()
    {
        return name;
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
