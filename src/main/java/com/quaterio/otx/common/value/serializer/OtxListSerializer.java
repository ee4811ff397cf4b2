/*
 * Serializes an OtxList as a JSON object whose single key is the list's data type string, mapped
 * to an array of its serialized elements. Each element goes back through the Gson context with a
 * type chosen by its runtime class. Nested lists and maps use parameterized TypeTokens, so a
 * serializer registered for that generic type can be selected; other values use their concrete
 * class.
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxCountable;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;

import java.lang.reflect.Type;
import java.util.List;

public class OtxListSerializer implements JsonSerializer<OtxList<OtxValue>> {

    @Override
    public JsonElement serialize(OtxList<OtxValue> src, Type typeOfSrc, JsonSerializationContext context) {

        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        List<OtxValue> listValue = src.getListValue();

        // The size check only skips the loop: an empty list still writes its key with an empty
        // array.
        if (listValue.size() > 0) {
            for (OtxValue value : listValue) {
                if (value instanceof OtxList) {
                    // Passing the generic OtxList type lets a nested list reach a serializer
                    // registered for OtxList<OtxValue>, such as this one.
                    jsonArray.add(context.serialize(value, new TypeToken<OtxList<OtxValue>>() {
                    }.getType()));
                } else if (value instanceof OtxMap) {
                    jsonArray.add(context.serialize(value, new TypeToken<OtxMap<OtxCountable, OtxValue>>() {
                    }.getType()));
                } else {
                    // value.getClass() picks the serializer for the concrete type, such as
                    // OtxInteger; a null element throws a NullPointerException here.
                    jsonArray.add(context.serialize(value, value.getClass()));
                }
            }
        }
        jsonObject.add(src.getOtxDataType().toString(), jsonArray);
        return jsonObject;
    }
}
