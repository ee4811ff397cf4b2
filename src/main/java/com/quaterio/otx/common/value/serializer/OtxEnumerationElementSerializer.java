/*
 * Serializes an OtxEnumerationElement as a JSON object with the single key
 * "OtxEnumerationElement". Its value is an inner object holding id, enumerationLiteralName,
 * enumerationSignatureName and integerLiteral. Each field goes through the Gson context, so any
 * serializer registered for its type applies.
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.quaterio.otx.common.value.values.dataType.enumeration.OtxEnumerationElement;

import java.lang.reflect.Type;

public class OtxEnumerationElementSerializer implements JsonSerializer<OtxEnumerationElement> {

    @Override
    public JsonElement serialize(OtxEnumerationElement src, Type typeOfSrc, JsonSerializationContext context) {

        JsonObject valueJsonObject = new JsonObject();
        JsonObject jsonObject = new JsonObject();

        //Id
        valueJsonObject.add("id", context.serialize(src.getId()));

        //EnumerationLiteralName
        valueJsonObject.add("enumerationLiteralName", context.serialize(src.getEnumerationLiteralName()));

        //EnumerationSignatureName
        valueJsonObject.add("enumerationSignatureName", context.serialize(src.getEnumerationSignatureName()));

        //IntegerLiteral
        valueJsonObject.add("integerLiteral", context.serialize(src.getIntegerLiteral()));

        // The result has the shape {"OtxEnumerationElement": {"id": ..., "enumerationLiteralName":
        // ..., "enumerationSignatureName": ..., "integerLiteral": ...}}.
        jsonObject.add("OtxEnumerationElement", valueJsonObject);

        return jsonObject;
    }
}
