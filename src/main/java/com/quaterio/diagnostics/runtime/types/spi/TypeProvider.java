package com.quaterio.diagnostics.runtime.types.spi;

import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.diagnostics.runtime.types.OtxValue2;

/**
 * Gives the runtime's data types for Java classes and builds its container types, so that the
 * execution engine can cast values dynamically.
 */
public interface TypeProvider {

    /** The data type for a Java primitive, boxed type, String or byte array. */
    OtxDataType2 primitiveType(Class<?> clazz);

    /** The data type whose values are of the given value class. */
    <V extends OtxDataType2, T extends OtxValue2> V forStackType(Class<? extends T> clazz);

    OtxDataType2 mapType(OtxDataType2 keyType, OtxDataType2 valueType);

    OtxDataType2 listType(OtxDataType2 valuesType);

    OtxDataType2 getMapKeyType(OtxDataType2 mapType);

    OtxDataType2 getMapValueType(OtxDataType2 mapType);

    OtxDataType2 getListValueType(OtxDataType2 listType);

    boolean isGenericMap(OtxDataType2 dataType);

    boolean isGenericList(OtxDataType2 dataType);
}
