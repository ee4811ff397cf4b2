/*
 * Writes an OtxByteField as one JSON string, "OtxByteField([...])". Inside the brackets, each byte
 * appears as the Gson context renders it, separated by a comma and a space.
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;
import com.quaterio.otx.common.value.values.core.OtxByteField;

import java.lang.reflect.Type;

public class OtxByteFieldSerializer implements JsonSerializer<OtxByteField> {

    private String convertByteArrayToString(byte[] bytes, JsonSerializationContext context) {

        StringBuilder stringBuilder = new StringBuilder("[");

        // A null array gives "[]", the same as an empty one.
        if (bytes != null) {
            // isFirst stops a separator from being written before the first byte, so the bytes 1
            // and -2 become "[1, -2]".
            boolean isFirst = true;
            for (byte b : bytes) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(context.serialize(b).getAsString());
            }
        }
        return (stringBuilder.append("]").toString());
    }

    @Override
    public JsonElement serialize(OtxByteField value, Type typeOfSrc, JsonSerializationContext context) {

        return new JsonPrimitive("OtxByteField(" + convertByteArrayToString(value.getValue(), context) + ")");
    }
}
