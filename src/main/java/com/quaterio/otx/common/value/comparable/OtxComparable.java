/*
 * OTX value that can be ordered against values of type T, through its comparator and the four
 * ordering tests.
 */
package com.quaterio.otx.common.value.comparable;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;

public interface OtxComparable<T extends OtxValue> extends OtxValue
{
    
    /**
     * The comparator follows the sign rule stated in OtxComparator.
     */
    public OtxComparator<T> getComparator();

    public OtxBoolean isGreaterThan(T value);

    public OtxBoolean isGreaterThanOrEqualTo(T value);

    public OtxBoolean isLessThan(T value);

    public OtxBoolean isLessThanOrEqualTo(T value);

    
}
