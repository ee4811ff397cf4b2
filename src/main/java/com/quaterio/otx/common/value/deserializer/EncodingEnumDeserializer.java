/*
 * Resolves a JSON string to an EncodingEnum constant. deserialize extracts the value text with
 * OtxJsonProcessorUtil.extractValueStr, and getEnumFromString compares it against nine names
 * covering character sets and the HEX, OCT and BIN forms.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quaterio.otx.common.util.json.OtxJsonProcessorUtil;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.values.stringUtil.enumeration.EncodingEnum;

import java.lang.reflect.Type;

public class EncodingEnumDeserializer implements JsonDeserializer<EncodingEnum> {
    @Override
    public EncodingEnum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final String value = json.getAsString();
        final String type = OtxJsonProcessorUtil.extractValueStr(value);
        // Null is returned for any text getEnumFromString does not know. The cast cannot fail.
        return (EncodingEnum) getEnumFromString(type);
    }

    /**
     * Get EncodingEnum from String
     *
     * @param type
     *            String to get EncodingEnum
     * @return EncodingEnum
     */
    public static OtxEnum getEnumFromString(String type) {
        EncodingEnum result = null;
        // Names use underscores and must match whole and in case: "UTF_8" resolves, while "UTF-8"
        // and "utf_8" give null. String switches test equality, not prefixes, so "UTF_16" and
        // "UTF_16BE" never overlap and case order has no effect. A null type throws
        // NullPointerException.
        switch (type) {
            case "UTF_8":
                result = EncodingEnum.UTF_8;
                break;
            case "US_ASCII":
                result = EncodingEnum.US_ASCII;
                break;
            case "HEX":
                result = EncodingEnum.HEX;
                break;
            case "OCT":
                result = EncodingEnum.OCT;
                break;
            case "BIN":
                result = EncodingEnum.BIN;
                break;
            case "ISO_8859_1":
                result = EncodingEnum.ISO_8859_1;
                break;
            case "UTF_16BE":
                result = EncodingEnum.UTF_16BE;
                break;
            case "UTF_16LE":
                result = EncodingEnum.UTF_16LE;
                break;
            case "UTF_16":
                result = EncodingEnum.UTF_16;
                break;
        }
        return result;
    }
}
