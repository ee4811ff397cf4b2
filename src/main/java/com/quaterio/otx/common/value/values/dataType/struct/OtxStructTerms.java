package com.quaterio.otx.common.value.values.dataType.struct;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.common.value.values.core.path.OtxPath;
import com.quaterio.otx.common.value.values.core.path.PathElement;

import java.util.Iterator;
import java.util.Set;

public class OtxStructTerms {

    /**
     * Returns the structure element the given path points to
     *
     * @throws OtxOutOfBoundsException If usage of elements does not fit the given path
     */
    public static OtxStructElement getStructureElement(OtxStruct otxStruct, OtxPath path) {
        OtxStructElement result = null;

        if(path != null) {
            Iterator<PathElement> i = path.iterator();
            if (i.hasNext()) {
                PathElement e = i.next();
                if (e != null) {
                    result = getStructureElement(otxStruct, e);
                    if (result == null) {
                        throw new OtxOutOfBoundsException("Path points to struct element which does not exist");
                    } else if (i.hasNext()) {
                        if (result.getVariable().getValue() instanceof OtxStruct) {
                            result = getStructureElement((OtxStruct) result.getVariable().getValue(), path.pop());
                        } else {
                            throw new OtxOutOfBoundsException("Path points to struct element which does not exist");
                        }
                    }
                }
            }
        } else {
            throw new OtxOutOfBoundsException(" OtxPath path = null");
        }

        return result;
    }

    public static OtxValue getStructureValue(OtxStruct otxStruct, OtxPath path) {
        // The lookup runs twice, so any exception comes from the first call. A null result gives
        // null rather than throwing.
        return (getStructureElement(otxStruct, path) != null)?getStructureElement(otxStruct, path).getVariable().getValue() : null;
    }

    /**
     * Returns a copy of the given structure
     */
    public static OtxStruct structureCopy(final OtxStruct otxStruct) {
        return otxStruct.copy();
    }
    /**
     * Creates a new otxStruct with given structure elements
     *
     * @param structType [IN] The structure type
     * @param structElements [IN] The structure elements
     */
    public static OtxStruct structureCreate(String structType, Set<OtxStructElement> structElements) {
        return new OtxStruct(structType, structElements);
    }

    /**
     * Returns element of type OtxStructElement, or null for an index path
     */
    private static OtxStructElement getStructureElement(OtxStruct otxStruct, PathElement e) {
        if (e.isIndexPath()) {
            return null;
        } else {
            return otxStruct.get(e.getName());
        }
    }
}
