/*
 * Writes an OtxQuantity as a flat JSON object with numeral, unit and precision members, rendering
 * the unit through the context's OtxUnit serializer and the numeral and precision by their runtime
 * types.
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.quantity.OtxQuantity;
import com.quaterio.otx.common.value.values.quantity.OtxUnit;

import java.lang.reflect.Type;

public class OtxQuantitySerializer implements JsonSerializer<OtxQuantity> {

	@Override
	public JsonElement serialize(OtxQuantity from, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject temp = new JsonObject();
		temp.add("numeral", context.serialize(from.getNumeral()));
		temp.add("unit", context.serialize(from.getUnit(), OtxUnit.class));
		OtxInteger tempPrecision = null;
		try {
			tempPrecision = from.getDisplayPrecision();
		} catch (Exception e) {
			// precision is optional; written as "null" when unavailable
		}
		// When getDisplayPrecision throws or returns null, precision becomes the JSON string
		// "null", not a JSON null.
		temp.add("precision", (tempPrecision != null) ? context.serialize(tempPrecision) : 
			new JsonPrimitive("null"));
		return temp;
	}
}
