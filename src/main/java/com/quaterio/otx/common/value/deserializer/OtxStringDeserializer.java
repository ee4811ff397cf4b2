/*
 * Wraps the text from OtxJsonProcessorUtil.extractValueStr, applied to the JSON value's string
 * form, in a new OtxString.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quaterio.otx.common.util.json.OtxJsonProcessorUtil;
import com.quaterio.otx.common.value.values.core.OtxString;

import java.lang.reflect.Type;

public class OtxStringDeserializer implements JsonDeserializer<OtxString> {
    @Override
    public OtxString deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // getAsString throws for a JSON object, so the value must be a primitive.
        final String value = json.getAsString();
        String outValue = OtxJsonProcessorUtil.extractValueStr(value);
        return new OtxString(outValue);
    }
}
