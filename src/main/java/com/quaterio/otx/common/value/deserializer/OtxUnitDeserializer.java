/*
 * Builds an OtxUnit from a JSON object holding a short name, display name, factor, offset and a
 * nested PhysicalDimension object, which is handed back to the Gson context for its own
 * deserializer.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaterio.otx.common.value.values.quantity.OtxUnit;
import com.quaterio.otx.common.value.values.quantity.PhysicalDimension;

import java.lang.reflect.Type;

public class OtxUnitDeserializer implements JsonDeserializer<OtxUnit> {

    @Override
    public OtxUnit deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        
        JsonObject jsonObject = json.getAsJsonObject();
        // The key is all lowercase "shortname", unlike camel-case "displayName". Every key is
        // required, since a missing one gives null and its later getAs call throws a
        // NullPointerException.
        JsonElement shortName = jsonObject.get("shortname");
        JsonElement displayName = jsonObject.get("displayName");
        JsonElement factor = jsonObject.get("factor");
        JsonElement offset = jsonObject.get("offset");
        JsonElement physicalDimension = jsonObject.get("PhysicalDimension");
        
        return new OtxUnit(shortName.getAsString(), displayName.getAsString(), factor.getAsDouble(),
                offset.getAsDouble(), context.deserialize(physicalDimension.getAsJsonObject(), PhysicalDimension.class));
    }
}
