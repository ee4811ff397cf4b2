/*
 * Copies OTX values recursively, descending only into lists and maps, cloning byte fields and
 * returning every other value as the same instance.
 */
package com.quaterio.otx.common.variable;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxCountable;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;

import java.util.List;
import java.util.Map;

/**
 * Deeply copies OTX values.
 *
 */
public class DeepCopy
{

    /**
     * Deeply copies the given value. Cyclic references are not supported.
     *
     * @param value
     *            value to copy
     * @return copy of the given value
     *
     */
    public static OtxValue copy(final OtxValue value)
    {
        // The check also applies at every level of the recursion, so a list or map that holds a
        // null element or key raises IllegalArgumentException.
        if (value == null) throw new IllegalArgumentException();

        if (value instanceof OtxList)
        {
            final OtxList otx = (OtxList) value;
            // The copy keeps the element type, and elements are copied one by one in list order.
            final OtxList newOtx = new OtxList(otx.getElementType());
            final List<OtxValue> collection = otx.getListValue();

            for (final OtxValue v : collection)
                newOtx.append(copy(v));
            return newOtx;
        }
        else if (value instanceof OtxMap)
        {
            final OtxMap otx = (OtxMap) value;
            final OtxMap newOtx = new OtxMap(otx.getKeyType(), otx.getValueType());
            final Map<OtxCountable, OtxValue> map = otx.getMapValue();

            for (final Map.Entry<OtxCountable, OtxValue> e : map.entrySet())
                newOtx.put((OtxCountable) copy(e.getKey()), copy(e.getValue()));
            return newOtx;
        }
        else if (value instanceof OtxByteField)
        {
            try
            {
                return (OtxValue) ((OtxByteField) value).clone();
            }
            catch (Exception e)
            {
                // When clone fails, the original instance is returned, so the result shares it
                // with the input.
                return value;
            }
        }
        else
        {
            // Any other value is shared between the source and the copy.
            return value;
        }
    }
}
