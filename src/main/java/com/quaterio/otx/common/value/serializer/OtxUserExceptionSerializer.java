/*
 * Writes an OtxUserException as a JSON object with "qualifier" and "text" members, the same keys
 * OtxUserExceptionDeserializer reads, so values survive a round trip.
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.quaterio.otx.common.value.values.core.exception.OtxUserException;

import java.lang.reflect.Type;

/**
 * This class Serialize the Java object to JSON Element.
 */

public class OtxUserExceptionSerializer implements JsonSerializer<OtxUserException> {
    @Override
    public JsonElement serialize(OtxUserException src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        // Each OtxString goes through the context so any adapter registered for it applies; a null
        // value is written as JsonNull.
        jsonObject.add("qualifier", context.serialize(src.getQualifier()));
        jsonObject.add("text", context.serialize(src.getText()));

        return jsonObject;
    }
}
