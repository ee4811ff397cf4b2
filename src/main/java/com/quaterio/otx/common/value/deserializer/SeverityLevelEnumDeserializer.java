/*
 * Converts a JSON string naming a severity into a SeverityLevelEnum constant, extracting the text
 * with OtxJsonProcessorUtil.extractValueStr before matching it in getEnumFromString.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quaterio.otx.common.util.json.OtxJsonProcessorUtil;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.values.logging.enumeration.SeverityLevelEnum;

import java.lang.reflect.Type;

public class SeverityLevelEnumDeserializer implements JsonDeserializer<SeverityLevelEnum> {

    public static OtxEnum getEnumFromString(String severity) {

        // Only the six exact upper-case names match, so "warn" returns null. A null argument
        // throws a NullPointerException from the String switch.
        switch (severity) {
        case "WARN":
            return SeverityLevelEnum.WARN;
        case "INFO":
            return SeverityLevelEnum.INFO;
        case "DEBUG":
            return SeverityLevelEnum.DEBUG;
        case "ERROR":
            return SeverityLevelEnum.ERROR;
        case "FATAL":
            return SeverityLevelEnum.FATAL;
        case "TRACE":
            return SeverityLevelEnum.TRACE;
        default:
            return null;
        }
    }

    @Override
    public SeverityLevelEnum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        return (SeverityLevelEnum) getEnumFromString(OtxJsonProcessorUtil.extractValueStr(json.getAsString()));
    }
}
