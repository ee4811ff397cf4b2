/*
 * Writes a ConfirmationTypeEnum as one JSON string wrapping the constant's toString in the type
 * name, with a space inside each parenthesis: A becomes "ConfirmationTypeEnum( A )".
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;
import com.quaterio.otx.common.value.values.hmi.enumeration.ConfirmationTypeEnum;

import java.lang.reflect.Type;

public class ConfirmationTypeEnumSerializer implements JsonSerializer<ConfirmationTypeEnum> {

    @Override
    public JsonElement serialize(ConfirmationTypeEnum value, Type typeOfSrc, JsonSerializationContext context) {

        return new JsonPrimitive("ConfirmationTypeEnum( " + value + " )");
    }
}
