/*
 * Assembles an OtxQuantity from a JSON object with "numeral", "unit" and an optional "precision"
 * member. These are decoded through the Gson context as OtxFloat, OtxUnit and OtxInteger.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.quantity.OtxQuantity;
import com.quaterio.otx.common.value.values.quantity.OtxUnit;

import java.lang.reflect.Type;

public class OtxQuantityDeserializer implements JsonDeserializer<OtxQuantity> {
    @Override
    public OtxQuantity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final JsonObject propertyObject = json.getAsJsonObject();
        // numeral and unit are passed to the context even when their members are absent, since get
        // then returns null.
        final OtxFloat numeral = context.deserialize(propertyObject.get("numeral"), OtxFloat.class);
        final OtxUnit unit = context.deserialize(propertyObject.get("unit"), OtxUnit.class);
        OtxInteger precision = null ;
        final JsonElement precisionElement = propertyObject.get("precision");
        // Precision is skipped when the "precision" member is missing, JSON null, or its string
        // form contains "null".
        if(precisionElement != null && !precisionElement.isJsonNull()
                && !precisionElement.getAsString().contains("null")) {
            precision = context.deserialize(precisionElement, OtxInteger.class);
        }
        // The quantity gets a null precision whenever the precision member was skipped above.
        return new OtxQuantity(numeral, unit, precision);
    }
}
