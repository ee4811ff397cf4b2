/*
 * Converts a JSON string naming a response state into a ResponseStateEnum constant:
 * OtxJsonProcessorUtil.extractValueStr pulls out the text, then getEnumFromString matches it.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quaterio.otx.common.util.json.OtxJsonProcessorUtil;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.values.diagCom.enumeration.ResponseStateEnum;

import java.lang.reflect.Type;

public class ResponseStateEnumDeserializer implements JsonDeserializer<ResponseStateEnum> {

    public static OtxEnum getEnumFromString(String value) {

        // Only the four exact upper-case names match; any other text returns null, and
        // deserialize's cast passes that null through unchanged.
        switch (value) {
        case "POSITIVE":
            return ResponseStateEnum.POSITIVE;
        case "NEGATIVE":
            return ResponseStateEnum.NEGATIVE;
        case "FAILED":
            return ResponseStateEnum.FAILED;
        case "INVALID":
            return ResponseStateEnum.INVALID;
        default:
            return null;
        }
    }

    @Override
    public ResponseStateEnum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        
        return (ResponseStateEnum) getEnumFromString(OtxJsonProcessorUtil.extractValueStr(json.getAsString()));
    }
}
