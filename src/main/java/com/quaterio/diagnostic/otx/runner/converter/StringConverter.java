/*
 * Wraps any Java object as an OtxString made from its toString text.
 */
package com.quaterio.diagnostic.otx.runner.converter;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxString;

public class StringConverter extends ValueConverter {
    public static final String TYPE_NAME = "String";

    public StringConverter() {
        super(TYPE_NAME);
    }

    @Override
    public OtxValue convert(Object object, OtxDataType type) {
        return toOtxString(object, type);
    }

    public OtxString toOtxString(Object object, OtxDataType type) {
        Object o = object;

        // Null is replaced first, so the toString call below cannot throw.
        if (object == null) {
            o = "";
        }
        // For example, an Integer 42 becomes the text "42".
        String s = o.toString();

        return new OtxString(s);
    }

}
