/*
 * Writes an AudienceEnum as one JSON string that wraps the constant's toString in the type name,
 * with a space inside each parenthesis: a constant A becomes "AudienceEnum( A )".
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;
import com.quaterio.otx.common.value.values.flash.enumeration.AudienceEnum;

import java.lang.reflect.Type;

public class AudienceEnumSerializer implements JsonSerializer<AudienceEnum> {

    @Override
    public JsonElement serialize(AudienceEnum value, Type typeOfSrc, JsonSerializationContext context) {

        return new JsonPrimitive("AudienceEnum( " + value + " )");
    }
}
