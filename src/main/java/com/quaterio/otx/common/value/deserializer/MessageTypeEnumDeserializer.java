/*
 * Decodes a JSON string into a MessageTypeEnum constant: INFO, WARNING, ERROR or one of two
 * question kinds. It extracts the value text with OtxJsonProcessorUtil.extractValueStr and
 * resolves it in getEnumFromString.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quaterio.otx.common.util.json.OtxJsonProcessorUtil;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.values.hmi.enumeration.MessageTypeEnum;

import java.lang.reflect.Type;

public class MessageTypeEnumDeserializer implements JsonDeserializer<MessageTypeEnum> {
    @Override
    public MessageTypeEnum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final String value = json.getAsString();
        final String type = OtxJsonProcessorUtil.extractValueStr(value);
        // Unknown names come back as null. The cast is always valid, since the lookup only yields
        // MessageTypeEnum values.
        return (MessageTypeEnum) getEnumFromString(type);
    }

    /**
     * Get MessageTypeEnum from String
     *
     * @param type
     *          String to get MessageTypeEnum
     * @return MessageTypeEnum
     */
    public static OtxEnum getEnumFromString(String type) {
        MessageTypeEnum result = null;
        // Matching is whole-string and case-sensitive, with no default. "YESNO_QUESTION" and
        // "YESNOCANCEL_QUESTION" are distinct cases, while "WARN" or "Info" give null and a null
        // type throws NullPointerException.
        switch (type) {
            case "INFO" :
                result = MessageTypeEnum.INFO;
                break;
            case "WARNING" :
                result = MessageTypeEnum.WARNING;
                break;
            case "ERROR" :
                result = MessageTypeEnum.ERROR;
                break;
            case "YESNO_QUESTION" :
                result = MessageTypeEnum.YESNO_QUESTION;
                break;
            case "YESNOCANCEL_QUESTION" :
                result = MessageTypeEnum.YESNOCANCEL_QUESTION;
                break;
        }
        return result;
    }
}
