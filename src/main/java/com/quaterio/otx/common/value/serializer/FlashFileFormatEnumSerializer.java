package com.quaterio.otx.common.value.serializer;

import com.example.JsonPrimitive;
import com.example.JsonSerializationContext;
import com.example.JsonElement;
import com.example.JsonSerializer;
import com.quaterio.otx.common.value.values.flash.enumeration.FlashFileFormatEnum;

import java.lang.reflect.Type;

public class FlashFileFormatEnumSerializer implements JsonSerializer<FlashFileFormatEnum> {

    @Override
    public JsonElement serialize(FlashFileFormatEnum value, Type typeOfSrc, JsonSerializationContext context) {

        // Writes text like "FlashFileFormatEnum( NAME )" from the value's toString. A null value
        // gives "FlashFileFormatEnum( null )".
        return new JsonPrimitive("FlashFileFormatEnum( " + value +" )");
    }
}
