/*
 * Writes an OtxInteger as the JSON string "OtxInteger( nL )", adding an L after the value: 42
 * becomes "OtxInteger( 42L )".
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;
import com.quaterio.otx.common.value.values.core.OtxInteger;

import java.lang.reflect.Type;

public class OtxIntegerSerializer implements JsonSerializer<OtxInteger> {

    @Override
    public JsonElement serialize(OtxInteger value, Type typeOfSrc, JsonSerializationContext context) {

        return new JsonPrimitive("OtxInteger( " + value.getValue() + "L )");
    }
}
