/*
 * Rebuilds an OtxUserException from a JSON object with "qualifier" and "text" members, turning
 * each back into an OtxString through the Gson context.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxUserException;

import java.lang.reflect.Type;

/**
 * This class used to deserialize the Json data to a Java object
 */
public class OtxUserExceptionDeserializer implements
        JsonDeserializer<OtxUserException> {
    @Override
    public OtxUserException deserialize(JsonElement json,
                                        Type typeOfT,
                                        JsonDeserializationContext context) {
        // The input must be a JSON object; getAsJsonObject throws IllegalStateException for
        // arrays, primitives or JsonNull.
        JsonObject jsonObject = json.getAsJsonObject();

        // A missing key makes get() return null, which the context turns into a null OtxString
        // rather than an error.
        OtxString qualifier = context.deserialize(jsonObject.get("qualifier"), OtxString.class);
        OtxString text = context.deserialize(jsonObject.get("text"), OtxString.class);

        return new OtxUserException(qualifier, text);
    }
}
