/*
 * Rebuilds an OtxStructElement from a JSON object that nests its fields under an
 * "OtxStructElement" key: a name, a data type string and an optional value. The data type string
 * is cut down to its last dot-separated segment. That segment picks both the uninitialized
 * OtxDataType and the class the Gson context uses to deserialize the value.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.util.json.OtxJsonProcessorUtil;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.dataType.struct.OtxStructElement;

import java.lang.reflect.Type;

public class OtxStructElementDeserializer implements JsonDeserializer<OtxStructElement> {

    @Override
    public OtxStructElement deserialize(final JsonElement json, Type arg1, JsonDeserializationContext context) {

        // Stays null when json is null, so a null input returns null instead of throwing.
        OtxStructElement structElement = null;
        OtxString structElementName = null;
        OtxDataType otxDataType = null;
        OtxValue value = null;

        if (json != null) {

            final JsonObject jsonObject = (JsonObject) ((JsonObject) json).get("OtxStructElement");

            // Get the OtxStructElement name
            String structValue = context.deserialize(jsonObject.get("Name"), String.class);
            structElementName = new OtxString(structValue);

            // Deserialize Value.
            String dataType = context.deserialize(jsonObject.get("OtxDataType"), String.class);
            // Keeps only the text after the last dot, so "a.b.OtxInteger" gives "OtxInteger"; with
            // no dot, lastIndexOf returns -1 and the whole string is kept.
            String temp = dataType.substring(dataType.lastIndexOf(".") + 1);

            otxDataType = OtxJsonProcessorUtil.getUninitializedOtxdataType(temp);

            JsonElement valueJson = jsonObject.get("Value");

            // Without a "Value" key, value stays null and the element is built with its type but
            // no value.
            if (valueJson != null) {
                Class<?> type = OtxJsonProcessorUtil.getTypeClass(temp);
                value = context.deserialize(valueJson, type);
            }
            structElement = new OtxStructElement(structElementName, otxDataType, value);
        }

        return structElement;
    }
}
