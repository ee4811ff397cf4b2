/*
 * Converts an OtxList to an ArrayList in element order. Each element goes through
 * ConverterRegistry.toJavaValue, so nested lists and maps convert recursively.
 */
package com.quaterio.diagnostic.otx.runner.converter.value;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxList;

import java.util.ArrayList;
import java.util.List;

public class ListValueConverter implements ValueConverter<OtxList, List> {
    @Override
    public List convert(OtxList v) {
        if (v == null) {
            return null;
        }

        List<OtxValue> listValue = v.getListValue();

        List result = new ArrayList();

        for (OtxValue value : listValue) {
            // Null elements become the text "null", and elements of unregistered types become
            // their toString.
            Object obj = ConverterRegistry.toJavaValue(value);
            result.add(obj);
        }

        return result;
    }

    @Override
    public OtxDataType getDataType() {
        return CoreTypes.List;
    }
}
