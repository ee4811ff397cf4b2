/*
 * Describes an enumeration value that is also a full OTX value, comparable only with its own enum
 * type and persistable. Implementations must supply their own string, integer and float
 * conversions.
 */
package com.quaterio.otx.common.value;

import com.quaterio.otx.common.value.comparable.OtxComparable;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.persistence.OtxPersistence;

public interface OtxEnum<T extends OtxEnum<T>> extends OtxValue, OtxComparable<T>, OtxPersistence
{
    /**
     * Enum values count as persistable unless an implementation overrides this default.
     */
    @Override
    public default boolean isPersistable() {
        return true;
    }

    @Override
    public OtxString toOtxString();

    @Override
    public OtxInteger toOtxInteger();
    
    @Override
    public OtxFloat toOtxFloat();
}
