/*
 * Writes any OtxEnum as a JSON string prefixed by the data type name that SerializationUtil
 * reports for it, in the form "Name( VALUE )".
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.values.persistence.serialization.util.SerializationUtil;

import java.lang.reflect.Type;

public class OtxEnumSerializer implements JsonSerializer<OtxEnum> {

    @Override
    public JsonElement serialize(OtxEnum src, Type type, JsonSerializationContext context) {

        if (src != null) {
            String typeName = SerializationUtil.getDataTypeName(src);
            if (typeName != null) {
                return new JsonPrimitive(typeName + "( " + src + " )");
            }
        }
        // Gives null instead of a string both when src is null and when SerializationUtil returns
        // no type name.
        return null;
    }
}
