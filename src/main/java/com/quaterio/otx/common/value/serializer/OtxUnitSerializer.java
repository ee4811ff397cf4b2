/*
 * Writes an OtxUnit as a JSON object of its short and display names, its factor and offset to the
 * SI unit, and its physical dimension. The dimension is delegated to the context under the
 * PhysicalDimension type.
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.quaterio.otx.common.value.values.quantity.OtxUnit;
import com.quaterio.otx.common.value.values.quantity.PhysicalDimension;

import java.lang.reflect.Type;

public class OtxUnitSerializer implements JsonSerializer<OtxUnit> {

	@Override
	public JsonElement serialize(OtxUnit from, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject unitNode = new JsonObject();
		// The member is spelled shortname, all in lower case, unlike displayName.
		unitNode.addProperty("shortname", from.getShortName());
		unitNode.addProperty("displayName", from.getDisplayName());
		unitNode.addProperty("factor", from.getFactorToSiUnit());
		unitNode.addProperty("offset", from.getOffsetToSiUnit());
		unitNode.add("PhysicalDimension", context.serialize(from.getPhysicalDimension(), PhysicalDimension.class));
		return unitNode;
	}
}
