/*
 * Writes an OtxStruct as a JSON object under the key OtxStruct, holding its struct type and an
 * array of its elements. Each element is handed to the context as an OtxStructElement.
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.quaterio.otx.common.value.values.dataType.struct.OtxStruct;
import com.quaterio.otx.common.value.values.dataType.struct.OtxStructElement;

import java.lang.reflect.Type;
import java.util.Set;

public class OtxStructSerializer implements JsonSerializer<OtxStruct> {

	@Override
	public JsonElement serialize(OtxStruct from, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject objectNode = new JsonObject();
		JsonObject tempObject = new JsonObject();
		JsonArray structElementsArray = new JsonArray();
		// A missing struct type is written as an empty string, not omitted.
		tempObject.add("StructType", from.getStructType() != null ?
				context.serialize(from.getStructType(), new TypeToken<String>() {}.getType()) : new JsonPrimitive(""));
		Set<OtxStructElement> structElementSet = from.getStructElements();
		// A null or empty element set gives an empty array, and null elements are skipped, so the
		// StructElements member is written whether or not the struct has elements.
		if (structElementSet != null && structElementSet.size() > 0) {
			for (OtxStructElement element : structElementSet) {
				if(element != null){
					structElementsArray.add(context.serialize(element, new TypeToken<OtxStructElement>() {}.getType()));
				}
			}	
		}
		tempObject.add("StructElements", structElementsArray);
		objectNode.add("OtxStruct", tempObject);
		return objectNode;
	}
}
