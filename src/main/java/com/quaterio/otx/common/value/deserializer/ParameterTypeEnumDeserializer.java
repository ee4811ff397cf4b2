/*
 * Maps the constant name carried in a JSON string back to a ParameterTypeEnum constant.
 * deserialize extracts the name with OtxJsonProcessorUtil.extractValueStr and looks it up in
 * getEnumFromString. That method is public and static, so other code can call it directly, and it
 * returns OtxEnum, which is why deserialize casts the result back.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quaterio.otx.common.util.json.OtxJsonProcessorUtil;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.values.system.enumeration.ParameterTypeEnum;

import java.lang.reflect.Type;

public class ParameterTypeEnumDeserializer implements JsonDeserializer<ParameterTypeEnum> {

    /**
     * Matching is exact and case-sensitive: "INT" gives INT, but "int" or any name not listed
     * falls to the default and returns null. A null argument throws a NullPointerException,
     * because a String switch calls hashCode on it.
     */
    public static OtxEnum getEnumFromString(String categoryEnum) {

        ParameterTypeEnum parameter = null;

        switch (categoryEnum) {
        case "INT":
            parameter = ParameterTypeEnum.INT;
            break;
        case "SHORT":
            parameter = ParameterTypeEnum.SHORT;
            break;
        case "LONG":
            parameter = ParameterTypeEnum.LONG;
            break;
        case "BYTE_ARRAY":
            parameter = ParameterTypeEnum.BYTE_ARRAY;
            break;
        case "FLOAT":
            parameter = ParameterTypeEnum.FLOAT;
            break;
        case "DOUBLE":
            parameter = ParameterTypeEnum.DOUBLE;
            break;
        case "BOOLEAN":
            parameter = ParameterTypeEnum.BOOLEAN;
            break;
        case "INT_POINTER":
            parameter = ParameterTypeEnum.INT_POINTER;
            break;
        case "SHORT_POINTER":
            parameter = ParameterTypeEnum.SHORT_POINTER;
            break;
        case "LONG_POINTER":
            parameter = ParameterTypeEnum.LONG_POINTER;
            break;
        case "BYTE_ARRAY_POINTER":
            parameter = ParameterTypeEnum.BYTE_ARRAY_POINTER;
            break;
        case "FLOAT_POINTER":
            parameter = ParameterTypeEnum.FLOAT_POINTER;
            break;
        case "DOUBLE_POINTER":
            parameter = ParameterTypeEnum.DOUBLE_POINTER;
            break;
        case "BOOLEAN_POINTER":
            parameter = ParameterTypeEnum.BOOLEAN_POINTER;
            break;
        case "STRING":
            parameter = ParameterTypeEnum.STRING;
            break;
        case "STRING_POINTER":
            parameter = ParameterTypeEnum.STRING_POINTER;
            break;
        default:
            parameter = null;
        }

        return parameter;
    }

    @Override
    public ParameterTypeEnum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        // Casting a null result succeeds, so an unknown name makes deserialize return null rather
        // than fail.
        return (ParameterTypeEnum) getEnumFromString(OtxJsonProcessorUtil.extractValueStr(json.getAsString()));
    }
}
