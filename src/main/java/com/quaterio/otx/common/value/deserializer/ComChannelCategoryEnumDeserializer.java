/*
 * Maps JSON text to one of three ComChannelCategoryEnum constants. deserialize takes the element's
 * string form, narrows it through OtxJsonProcessorUtil.extractValueStr, and hands it to the public
 * static getEnumFromString lookup.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quaterio.otx.common.util.json.OtxJsonProcessorUtil;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.values.diagDataBrowsing.enumeration.ComChannelCategoryEnum;

import java.lang.reflect.Type;

public class ComChannelCategoryEnumDeserializer implements JsonDeserializer<ComChannelCategoryEnum> {
    @Override
    public ComChannelCategoryEnum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final String value = json.getAsString();
        final String type = OtxJsonProcessorUtil.extractValueStr(value);
        // Casting back is sound because the lookup's result is typed ComChannelCategoryEnum. It is
        // null when nothing matched.
        return (ComChannelCategoryEnum) getEnumFromString(type);
    }

    /**
     * Get ComChannelCategoryEnum from String
     *
     * @param type String to get ComChannelCategoryEnum
     * @return ComChannelCategoryEnum
     */
    public static OtxEnum getEnumFromString(String type) {
        ComChannelCategoryEnum result = null;
        // Cases compare whole strings exactly. "BASE_VARIANT" matches, but "BASE-VARIANT" or
        // "base_variant" falls through to null. A null type throws NullPointerException.
        switch (type) {
            case "PROTOCOL":
                result = ComChannelCategoryEnum.PROTOCOL;
                break;
            case "BASE_VARIANT":
                result = ComChannelCategoryEnum.BASE_VARIANT;
                break;
            case "FUNCTIONAL_GROUP":
                result = ComChannelCategoryEnum.FUNCTIONAL_GROUP;
                break;

        }
        return result;
    }
}
