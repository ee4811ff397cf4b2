/*
 * Converts an OtxString to a Java String and is registered under CoreTypes.String.
 */
package com.quaterio.diagnostic.otx.runner.converter.value;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.core.OtxString;

public class StringValueConverter implements ValueConverter<OtxString, String> {

    @Override
    public String convert(OtxString item) {
        if (item != null) {
            return item.getValue();
        } else {
            // A null item yields null, unlike BooleanValueConverter, which returns false.
            return null;
        }
    }

    @Override
    public OtxDataType getDataType() {
        return CoreTypes.String;
    }
}
