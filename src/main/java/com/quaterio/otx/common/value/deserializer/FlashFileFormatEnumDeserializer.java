/*
 * Converts a JSON string into a FlashFileFormatEnum value: SREC, INTEL16, BINARY or INTEL. It
 * extracts the value text with OtxJsonProcessorUtil.extractValueStr and matches it in
 * getEnumFromString.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quaterio.otx.common.util.json.OtxJsonProcessorUtil;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.values.flash.enumeration.FlashFileFormatEnum;

import java.lang.reflect.Type;

public class FlashFileFormatEnumDeserializer implements JsonDeserializer<FlashFileFormatEnum> {
    @Override
    public FlashFileFormatEnum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final String value = json.getAsString();
        final String type = OtxJsonProcessorUtil.extractValueStr(value);
        // The cast always holds, because the lookup only produces a FlashFileFormatEnum or null.
        return (FlashFileFormatEnum) getEnumFromString(type);
    }

    /**
     * Get FlashFileFormatEnum from String
     *
     * @param type String to get FlashFileFormatEnum
     * @return FlashFileFormatEnum
     */
    public static OtxEnum getEnumFromString(String type) {
        FlashFileFormatEnum result = null;
        // Equality matching keeps "INTEL" and "INTEL16" apart whatever the case order. Other
        // spellings or casing, such as "Intel", give null, and a null type throws
        // NullPointerException.
        switch (type) {
            case "SREC":
                result = FlashFileFormatEnum.SREC;
                break;
            case "INTEL16":
                result = FlashFileFormatEnum.INTEL16;
                break;
            case "BINARY":
                result = FlashFileFormatEnum.BINARY;
                break;
            case "INTEL":
                result = FlashFileFormatEnum.INTEL;
                break;
        }
        return result;
    }
}
