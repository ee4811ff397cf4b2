/*
 * Writes a FlashFileFormatEnum as one JSON string wrapping the constant's toString in the type
 * name, with a space inside each parenthesis: A becomes "FlashFileFormatEnum( A )".
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;
import com.quaterio.otx.common.value.values.flash.enumeration.FlashFileFormatEnum;

import java.lang.reflect.Type;

public class FlashFileFormatEnumSerializer implements JsonSerializer<FlashFileFormatEnum> {

    @Override
    public JsonElement serialize(FlashFileFormatEnum value, Type typeOfSrc, JsonSerializationContext context) {

        return new JsonPrimitive("FlashFileFormatEnum( " + value +" )");
    }
}
