/*
 * Writes an OtxFloat as the JSON string "OtxFloat( v )", where v is the string form of getValue,
 * so the number sits inside text rather than being a JSON number.
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;
import com.quaterio.otx.common.value.values.core.OtxFloat;

import java.lang.reflect.Type;

public class OtxFloatSerializer implements JsonSerializer<OtxFloat> {

    @Override
    public JsonElement serialize(OtxFloat value, Type typeOfSrc, JsonSerializationContext context) {

        return new JsonPrimitive("OtxFloat( " + value.getValue() + " )");
    }
}
