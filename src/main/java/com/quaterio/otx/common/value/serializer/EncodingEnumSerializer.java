package com.quaterio.otx.common.value.serializer;

import com.example.JsonPrimitive;
import com.example.JsonSerializationContext;
import com.example.JsonElement;
import com.example.JsonSerializer;
import com.quaterio.otx.common.value.values.stringUtil.enumeration.EncodingEnum;

import java.lang.reflect.Type;

public class EncodingEnumSerializer implements JsonSerializer<EncodingEnum> {

    @Override
    public JsonElement serialize(EncodingEnum value, Type typeOfSrc, JsonSerializationContext context) {

        // Writes text like "EncodingEnum( NAME )" from the value's toString. A null value gives
        // "EncodingEnum( null )".
        return new JsonPrimitive("EncodingEnum( " + value + " )");
    }

}
