/*
 * Builds an OtxInteger from the long parsed out of the JSON value's extracted text.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quaterio.otx.common.util.json.OtxJsonProcessorUtil;
import com.quaterio.otx.common.value.values.core.OtxInteger;

import java.lang.reflect.Type;

public class OtxIntegerDeserializer implements JsonDeserializer<OtxInteger> {
    @Override
    public OtxInteger deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String value = json.getAsString();
        value = OtxJsonProcessorUtil.extractValueStr(value);
        // Exactly one trailing character is dropped before trimming: extracted "42 x" becomes "42
        // ", then "42", and parses to 42. Empty text throws StringIndexOutOfBoundsException; a
        // leftover non-digit throws NumberFormatException.
        value = value.substring(0, value.length() - 1).trim();
        final long outValue = Long.parseLong(value);
        return new OtxInteger(outValue);
    }
}
