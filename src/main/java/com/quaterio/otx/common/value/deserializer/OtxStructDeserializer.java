/*
 * Rebuilds an OtxStruct from a JSON object that wraps "StructType" and "StructElements" under an
 * "OtxStruct" member. The type is decoded as a plain String, and each array entry as an
 * OtxStructElement, through the Gson context.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaterio.otx.common.value.values.dataType.struct.OtxStruct;
import com.quaterio.otx.common.value.values.dataType.struct.OtxStructElement;

import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.Set;

public class OtxStructDeserializer implements JsonDeserializer<OtxStruct> {
	@Override
	public OtxStruct deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		OtxStruct otxStruct = null;
        // A null element yields a null struct.
        if (json != null) {

			JsonObject jsonObject = (JsonObject) ((JsonObject) json).get("OtxStruct");
			String structType = context.deserialize(jsonObject.get("StructType"), String.class);
			JsonArray structElementArray = (JsonArray) jsonObject.get("StructElements");
			// LinkedHashSet keeps elements in array order and drops any that equal one already
			// added.
			Set<OtxStructElement> structElements = new LinkedHashSet<>();
			for (JsonElement structElement : structElementArray) {
				structElements.add(context.deserialize(structElement, OtxStructElement.class));
			}
            otxStruct = new OtxStruct(structType, structElements);
        }
		return otxStruct;
    }
}
