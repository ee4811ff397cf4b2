/*
 * Writes an EncodingEnum as one JSON string that wraps the constant's toString in the type name,
 * with a space inside each parenthesis: A becomes "EncodingEnum( A )".
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;
import com.quaterio.otx.common.value.values.stringUtil.enumeration.EncodingEnum;

import java.lang.reflect.Type;

public class EncodingEnumSerializer implements JsonSerializer<EncodingEnum> {

    @Override
    public JsonElement serialize(EncodingEnum value, Type typeOfSrc, JsonSerializationContext context) {

        return new JsonPrimitive("EncodingEnum( " + value + " )");
    }

}
