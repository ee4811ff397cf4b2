package com.quaterio.otx.common.value.values.dataType.struct;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.variable.AbstractReference;

public class OtxStructHelpers {

    /**
     * Recursively sets a parent for all elements in a structure tree
     * @param value value whose structure elements get the parent
     * @param parent Parent reference
     */
    public static void setStructTree(OtxValue value, AbstractReference parent) {
        if (value instanceof OtxStruct) {
            OtxStruct structElements = (OtxStruct)value;
            for (final OtxStructElement element : structElements.getStructElements()) {
                element.getVariable().parent = parent;
                setStructTree(element.getVariable().getValue(), element.getVariable());
            }
        }
    }
}
