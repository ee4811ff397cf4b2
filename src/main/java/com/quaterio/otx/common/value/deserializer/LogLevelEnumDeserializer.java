/*
 * Reads a JSON value as one of eight LogLevelEnum constants, ALL through OFF. deserialize extracts
 * the value text via OtxJsonProcessorUtil.extractValueStr, and getEnumFromString maps each known
 * name to its constant.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quaterio.otx.common.util.json.OtxJsonProcessorUtil;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.values.logging.enumeration.LogLevelEnum;

import java.lang.reflect.Type;

public class LogLevelEnumDeserializer implements JsonDeserializer<LogLevelEnum> {
    @Override
    public LogLevelEnum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final String value = json.getAsString();
        final String type = OtxJsonProcessorUtil.extractValueStr(value);
        // Any name missing from the switch reaches the caller as null. The cast cannot fail.
        return (LogLevelEnum) getEnumFromString(type);
    }

    /**
     * Get LogLevelEnum from String
     *
     * @param type
     *          String to get LogLevelEnum
     * @return LogLevelEnum
     */
    public static OtxEnum getEnumFromString(String type) {
        LogLevelEnum result = null;
        // Each case is an exact, case-sensitive match with no default. "WARN" maps to WARN, while
        // "WARNING" or "warn" leave result null, and a null type throws NullPointerException. The
        // lookup only names constants; it neither orders nor compares levels.
        switch (type) {
            case "ALL" :
                result = LogLevelEnum.ALL ;
                break;
            case "TRACE" :
                result = LogLevelEnum.TRACE ;
                break;
            case "DEBUG" :
                result = LogLevelEnum.DEBUG ;
                break;
            case "INFO" :
                result = LogLevelEnum.INFO ;
                break;
            case "WARN" :
                result = LogLevelEnum.WARN ;
                break;
            case "ERROR" :
                result = LogLevelEnum.ERROR;
                break;
            case "FATAL" :
                result = LogLevelEnum.FATAL;
                break;
            case "OFF" :
                result = LogLevelEnum.OFF;
                break;
        }
        return result;
    }
}
