/*
 * Converts an OtxInteger to a Java Long and is registered under CoreTypes.Integer.
 */
package com.quaterio.diagnostic.otx.runner.converter.value;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.core.OtxInteger;

public class IntegerValueConverter implements ValueConverter<OtxInteger, Long> {

    @Override
    public Long convert(OtxInteger item) {
        if (item != null) {
            return item.getValue();
        } else {
            // A null item yields null, unlike BooleanValueConverter, which returns false.
            return null;
        }
    }

    @Override
    public OtxDataType getDataType() {
        return CoreTypes.Integer;
    }
}
