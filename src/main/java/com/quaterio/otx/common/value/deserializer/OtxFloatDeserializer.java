/*
 * Decodes an OtxFloat by parsing the text from OtxJsonProcessorUtil.extractValueStr as a double.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quaterio.otx.common.util.json.OtxJsonProcessorUtil;
import com.quaterio.otx.common.value.values.core.OtxFloat;

import java.lang.reflect.Type;

public class OtxFloatDeserializer implements JsonDeserializer<OtxFloat> {
    @Override
    public OtxFloat deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final String value = json.getAsString();
        // Double.parseDouble accepts forms such as "1.5", "-2e3" and "NaN". Any other text throws
        // NumberFormatException out of deserialize.
        final Double outValue = Double.parseDouble(OtxJsonProcessorUtil.extractValueStr(value));
        return new OtxFloat(outValue.doubleValue());
    }
}
