/*
 * Wraps one struct element in a JSON object under the single key OtxStructElement. That object
 * holds the element's name, its data type name from SerializationUtil and, when present, its
 * value.
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.quaterio.otx.common.value.values.dataType.struct.OtxStructElement;
import com.quaterio.otx.common.value.values.persistence.serialization.util.SerializationUtil;

import java.lang.reflect.Type;

public class OtxStructElementSerializer implements JsonSerializer<OtxStructElement> {

	@Override
	public JsonElement serialize(OtxStructElement from, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject objectNode = new JsonObject();
		objectNode.add("Name", context.serialize(from.getName().toString(), new TypeToken<String>() {
		}.getType()));
		objectNode.add("OtxDataType",
				context.serialize(SerializationUtil.getDataTypeName(from.getType()), new TypeToken<String>() {
				}.getType()));
		// A null value leaves the Value member out entirely; otherwise the value is serialized by
		// its runtime class, so its own registered serializer applies.
		if (from.getValue() != null) {
			objectNode.add("Value", context.serialize(from.getValue(), from.getValue().getClass()));
		}
		JsonObject globalObjectNode = new JsonObject();
		globalObjectNode.add("OtxStructElement", objectNode);
		return globalObjectNode;
	}
}
