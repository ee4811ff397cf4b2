/*
 * Turns an OtxMap into a JSON object with one member, named by the map's OTX data type, whose
 * value is an object holding the map's entries. Keys and values are not rendered here but handed
 * back to the Gson context, so the serializers registered there for keys, lists, maps and other
 * values decide their form.
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxCountable;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxString;

import java.lang.reflect.Type;
import java.util.Map;

public class OtxMapSerializer implements JsonSerializer<OtxMap<OtxCountable, OtxValue>> {

	@Override
	public JsonElement serialize(OtxMap<OtxCountable, OtxValue> from, Type typeOfSrc, JsonSerializationContext context) {
		Map<OtxCountable, OtxValue> map = from.getMapValue();
		JsonObject objectNode = new JsonObject();
		JsonObject tempNode = new JsonObject();
		if (map.size() > 0) {
			for (OtxCountable aKey : map.keySet()) {
				OtxValue value = map.get(aKey);
				// Any key that is not an OtxInteger is serialized with the OtxString type, so with
				// OtxStringSerializer a key "a" becomes the member name "OtxString( a )".
				Type temp = aKey instanceof OtxInteger ? new TypeToken<OtxInteger>() {
				}.getType() : new TypeToken<OtxString>() {
				}.getType();
				JsonElement keyNode = context.serialize(aKey, temp);
				if (value instanceof OtxList) {
					tempNode.add(keyNode.getAsString(), context.serialize(value, new TypeToken<OtxList<OtxValue>>() {
					}.getType()));
				} else if (value instanceof OtxMap) {
					tempNode.add(keyNode.getAsString(), context.serialize(value, new TypeToken<OtxMap<OtxCountable, OtxValue>>() {
					}.getType()));
				} else {
					tempNode.add(keyNode.getAsString(), context.serialize(value, value.getClass()));
				}
			}
		}
		// An empty map still yields its type member, holding an empty object.
		objectNode.add(from.getOtxDataType().toString(), tempNode);
		return objectNode;
	}
}
