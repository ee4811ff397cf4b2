/*
 * Converts an OtxBoolean to a Java Boolean and is registered under CoreTypes.Boolean.
 */
package com.quaterio.diagnostic.otx.runner.converter.value;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.core.OtxBoolean;

public class BooleanValueConverter implements ValueConverter<OtxBoolean, Boolean> {

    @Override
    public Boolean convert(OtxBoolean item) {
        if (item != null) {
            return item.getValue();
        } else {
            // A null item yields false, while the other scalar converters here return null.
            return Boolean.FALSE;
        }
    }

    @Override
    public OtxDataType getDataType() {
        return CoreTypes.Boolean;
    }
}
