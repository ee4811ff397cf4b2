/*
 * Decodes a JSON value into ConfirmationTypeEnum YES, NO or CANCEL. It extracts the value text
 * with OtxJsonProcessorUtil.extractValueStr and looks it up in getEnumFromString.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quaterio.otx.common.util.json.OtxJsonProcessorUtil;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.values.hmi.enumeration.ConfirmationTypeEnum;

import java.lang.reflect.Type;

public class ConfirmationTypeEnumDeserializer implements JsonDeserializer<ConfirmationTypeEnum> {
    @Override
    public ConfirmationTypeEnum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final String value = json.getAsString();
        final String type = OtxJsonProcessorUtil.extractValueStr(value);
        // The result is null whenever getEnumFromString finds no case. The cast itself never
        // fails.
        return (ConfirmationTypeEnum) getEnumFromString(type);
    }

    /**
     * Get ConfirmationTypeEnum from String
     *
     * @param type
     *          String to get ConfirmationTypeEnum
     * @return ConfirmationTypeEnum
     */
    public static OtxEnum getEnumFromString(String type) {
        ConfirmationTypeEnum result = null;
        // Comparison is exact and case-sensitive, with no default. "yes" or "OK" leave result
        // null, and a null argument throws NullPointerException.
        switch (type) {
            case "YES" :
                result = ConfirmationTypeEnum.YES;
                break;
            case "NO" :
                result = ConfirmationTypeEnum.NO;
                break;
            case "CANCEL" :
                result = ConfirmationTypeEnum.CANCEL;
                break;
        }
        return result;
    }
}
