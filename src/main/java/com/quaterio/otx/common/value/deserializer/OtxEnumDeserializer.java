/*
 * Rebuilds an OtxEnum whose concrete class is named in the JSON text itself. The part before the
 * first "(" is loaded as a class, and its enum constants are searched for one whose toString
 * equals the text from OtxJsonProcessorUtil.extractValueStr.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quaterio.otx.common.util.json.OtxJsonProcessorUtil;
import com.quaterio.otx.common.value.OtxEnum;

import java.lang.reflect.Type;

public class OtxEnumDeserializer implements JsonDeserializer<OtxEnum> {
    @Override
    public OtxEnum deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        final OtxEnum outValue = null;
        final String jsonString = json.getAsString();
        final String value = OtxJsonProcessorUtil.extractValueStr(jsonString);
        // Text without "(" skips the lookup and returns null.
        if (jsonString.indexOf("(") != -1) {
            final String className = jsonString.substring(0, jsonString.indexOf("("));

            Class<?> enumType = null;
            try {
                // The class loads through this deserializer's own class loader. If the class is
                // not found, the stack trace is printed and null is returned, not thrown.
                enumType = OtxEnumDeserializer.class.getClassLoader().loadClass(className);
            }
            catch (final ClassNotFoundException e) {
                e.printStackTrace();
            }

            if (enumType != null) {
                final Object[] enumConstants = enumType.getEnumConstants();
                // The first constant whose toString equals value wins. With no match, the method
                // falls through to null.
                for (final Object enumConstant : enumConstants) {
                    if (enumConstant.toString().equals(value)) {
                        return (OtxEnum) enumConstant;
                    }
                }
            }
        }
        return outValue;
    }
}
