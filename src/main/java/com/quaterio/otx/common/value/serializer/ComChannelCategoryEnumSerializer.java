/*
 * Writes a ComChannelCategoryEnum as one JSON string wrapping the constant's toString in the type
 * name, with a space inside each parenthesis: A becomes "ComChannelCategoryEnum( A )".
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;
import com.quaterio.otx.common.value.values.diagDataBrowsing.enumeration.ComChannelCategoryEnum;

import java.lang.reflect.Type;

public class ComChannelCategoryEnumSerializer implements JsonSerializer<ComChannelCategoryEnum> {

    @Override
    public JsonElement serialize(ComChannelCategoryEnum value, Type typeOfSrc, JsonSerializationContext context) {

        return new JsonPrimitive("ComChannelCategoryEnum( " + value + " )");
    }
}
