/*
 * Writes an OtxBoolean as the JSON string "OtxBoolean( true )" or "OtxBoolean( false )", built
 * from getValue, so the output is text rather than a JSON boolean.
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;
import com.quaterio.otx.common.value.values.core.OtxBoolean;

import java.lang.reflect.Type;

public class OtxBooleanSerializer implements JsonSerializer<OtxBoolean> {

    @Override
    public JsonElement serialize(OtxBoolean value, Type typeOfSrc, JsonSerializationContext context) {

        return new JsonPrimitive("OtxBoolean( " + value.getValue() + " )");
    }
}
