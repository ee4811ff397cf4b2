package com.quaterio.otx.common.value.comparable;

import com.quaterio.otx.common.value.OtxValue;

/**
 * Only the sign of the long result matters, so callers should not rely on its magnitude.
 */
public interface OtxComparator<T extends OtxValue>
{
    //returns number > 0 if v1 > v2
    //returns 0 if v1 == v2
    //returns < 0 if v1 < v2
    public long compare(T v1,T v2);

}
