package com.quaterio.diagnostic.otx.runner.converter.value;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.OtxValue;

/**
 * Converter to convert from {@link OtxValue} to a plain Java value
 *
 * @param <T> OTX value type
 * @param <F> Target value
 */
public interface ValueConverter<T extends OtxValue, F> {
    /**
     * ConverterRegistry keeps one converter per data type returned here.
     */
    OtxDataType getDataType();

    F convert(T item);
}
