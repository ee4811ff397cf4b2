/*
 * Converts an OtxFloat to a Java Double and is registered under CoreTypes.Float.
 */
package com.quaterio.diagnostic.otx.runner.converter.value;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.core.OtxFloat;

public class FloatValueConverter implements ValueConverter<OtxFloat, Double> {

    @Override
    public Double convert(OtxFloat item) {
        if (item != null) {
            return item.getValue();
        } else {
            // A null item yields null, unlike BooleanValueConverter, which returns false.
            return null;
        }
    }

    @Override
    public OtxDataType getDataType() {
        return CoreTypes.Float;
    }
}
