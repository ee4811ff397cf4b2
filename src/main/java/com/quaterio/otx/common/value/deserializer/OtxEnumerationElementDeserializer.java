/*
 * Builds an OtxEnumerationElement from a JSON object that wraps its fields under an
 * "OtxEnumerationElement" member. Each field is decoded through the Gson context as OtxString or
 * OtxInteger.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.dataType.enumeration.OtxEnumerationElement;

import java.lang.reflect.Type;

public class OtxEnumerationElementDeserializer implements JsonDeserializer<OtxEnumerationElement> {
    @Override
    public OtxEnumerationElement deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        // The outer object must hold this wrapper member; every field below is read from the inner
        // object.
        final JsonObject value = (JsonObject) json.getAsJsonObject().get("OtxEnumerationElement");
        // id, enumerationLiteralName and enumerationSignatureName are always passed to the
        // context, whether or not the member is present.
        final OtxString id = context.deserialize(value.get("id"), OtxString.class);
        final OtxString enumerationLiteralName = context.deserialize(value.get("enumerationLiteralName"), OtxString.class);
        final OtxString enumerationSignatureName = context.deserialize(value.get("enumerationSignatureName"), OtxString.class);

        OtxInteger integerLiteral = null;
        // integerLiteral is optional. It is decoded only when the member exists; otherwise the
        // element is built with a null integer literal.
        if (value.get("integerLiteral") != null) {
            integerLiteral = context.deserialize(value.get("integerLiteral"), OtxInteger.class);
        }

        return new OtxEnumerationElement(id, enumerationLiteralName, enumerationSignatureName, integerLiteral);
    }
}
