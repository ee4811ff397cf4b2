/*
 * Writes a LogLevelEnum as one JSON string that wraps the constant's toString in the type name,
 * with a space inside each parenthesis: A becomes "LogLevelEnum( A )".
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;
import com.quaterio.otx.common.value.values.logging.enumeration.LogLevelEnum;

import java.lang.reflect.Type;

public class LogLevelEnumSerializer implements JsonSerializer<LogLevelEnum> {

    @Override
    public JsonElement serialize(LogLevelEnum value, Type typeOfSrc, JsonSerializationContext context) {

        return new JsonPrimitive("LogLevelEnum( " + value + " )");
    }

}
