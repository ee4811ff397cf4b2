/*
 * Converts a JSON string naming a result state into a ResultStateEnum constant by extracting the
 * text with OtxJsonProcessorUtil.extractValueStr and matching it in getEnumFromString.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quaterio.otx.common.util.json.OtxJsonProcessorUtil;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.values.diagCom.enumeration.ResultStateEnum;

import java.lang.reflect.Type;

public class ResultStateEnumDeserializer implements JsonDeserializer<ResultStateEnum> {

    public static OtxEnum getEnumFromString(String value) {

        // Recognizes eight names in all, both single ones such as POSITIVE and aggregate ones such
        // as ALL_POSITIVE. Matching is exact, so "all_positive" or an unlisted name returns null.
        switch (value) {
        case "ALL_POSITIVE":
            return ResultStateEnum.ALL_POSITIVE;
        case "POSITIVE":
            return ResultStateEnum.POSITIVE;
        case "NEGATIVE":
            return ResultStateEnum.NEGATIVE;
        case "FAILED":
            return ResultStateEnum.FAILED;
        case "ALL_NEGATIVE":
            return ResultStateEnum.ALL_NEGATIVE;
        case "ALL_FAILED":
            return ResultStateEnum.ALL_FAILED;
        case "ALL_INVALID":
            return ResultStateEnum.ALL_INVALID;
        case "INVALID":
            return ResultStateEnum.INVALID;
        default:
            return null;
        }
    }

    @Override
    public ResultStateEnum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        // The cast is needed because getEnumFromString is declared to return OtxEnum; a null
        // result passes through it.
        return (ResultStateEnum) getEnumFromString(OtxJsonProcessorUtil.extractValueStr(json.getAsString()));
    }
}
