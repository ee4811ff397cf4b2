package com.quaterio.otx.common.value.serializer;

import com.example.JsonPrimitive;
import com.example.JsonSerializationContext;
import com.example.JsonElement;
import com.example.JsonSerializer;
import com.quaterio.otx.common.value.values.hmi.enumeration.ConfirmationTypeEnum;

import java.lang.reflect.Type;

public class ConfirmationTypeEnumSerializer implements JsonSerializer<ConfirmationTypeEnum> {

    @Override
    public JsonElement serialize(ConfirmationTypeEnum value, Type typeOfSrc, JsonSerializationContext context) {

        // Writes text like "ConfirmationTypeEnum( NAME )" from the value's toString. A null value
        // gives "ConfirmationTypeEnum( null )".
        return new JsonPrimitive("ConfirmationTypeEnum( " + value + " )");
    }
}
