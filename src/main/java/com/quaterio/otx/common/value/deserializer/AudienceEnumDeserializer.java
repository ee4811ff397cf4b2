/*
 * Turns a JSON string into one of five AudienceEnum constants. deserialize reads the element as
 * text, narrows it with OtxJsonProcessorUtil.extractValueStr, and passes the result to
 * getEnumFromString, which other code can also call directly.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quaterio.otx.common.util.json.OtxJsonProcessorUtil;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.values.flash.enumeration.AudienceEnum;

import java.lang.reflect.Type;

public class AudienceEnumDeserializer implements JsonDeserializer<AudienceEnum> {
    @Override
    public AudienceEnum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final String value = json.getAsString();
        final String type = OtxJsonProcessorUtil.extractValueStr(value);
        // The cast cannot fail, because getEnumFromString only returns an AudienceEnum or null.
        // Null comes back for any text that matches no case.
        return (AudienceEnum) getEnumFromString(type);
    }

    /**
     * Get AudienceEnum from String
     *
     * @param type String to get AudienceEnum
     * @return AudienceEnum
     */
    public static OtxEnum getEnumFromString(String type) {
        AudienceEnum result = null;
        // Matching is exact and case-sensitive, with no default branch, so "Aftermarket" yields
        // null. A null type throws NullPointerException from the string switch.
        switch (type) {
            case "AFTERMARKET":
                result = AudienceEnum.AFTERMARKET;
                break;
            case "MANUFACTURING":
                result = AudienceEnum.MANUFACTURING;
                break;
            case "SUPPLIER":
                result = AudienceEnum.SUPPLIER;
                break;
            case "DEVELOPMENT":
                result = AudienceEnum.DEVELOPMENT;
                break;
            case "AFTERSALES":
                result = AudienceEnum.AFTERSALES;
                break;
        }
        return result;
    }
}
