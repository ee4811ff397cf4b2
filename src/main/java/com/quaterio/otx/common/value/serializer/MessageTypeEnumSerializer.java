/*
 * Writes a MessageTypeEnum as one JSON string that wraps the constant's toString in the type name,
 * with a space inside each parenthesis: A becomes "MessageTypeEnum( A )".
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;
import com.quaterio.otx.common.value.values.hmi.enumeration.MessageTypeEnum;

import java.lang.reflect.Type;

public class MessageTypeEnumSerializer implements JsonSerializer<MessageTypeEnum> {

    @Override
    public JsonElement serialize(MessageTypeEnum value, Type typeOfSrc, JsonSerializationContext context) {

        return new JsonPrimitive("MessageTypeEnum( " + value + " )");
    }

}
