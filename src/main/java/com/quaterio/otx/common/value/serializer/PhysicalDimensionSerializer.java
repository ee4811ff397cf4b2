/*
 * Writes a PhysicalDimension as a flat JSON object with one property for each of seven quantities:
 * length, mass, time, current, temperature, molar amount and luminous intensity.
 */
package com.quaterio.otx.common.value.serializer;

import org.slf4j.Logger;
import com.google.gson.JsonElement;
import org.slf4j.LoggerFactory;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.quaterio.otx.common.value.values.quantity.PhysicalDimension;

import java.lang.reflect.Type;

public class PhysicalDimensionSerializer implements JsonSerializer<PhysicalDimension> {

	private static final Logger logger = LoggerFactory.getLogger(PhysicalDimensionSerializer.class);

	@Override
	public JsonElement serialize(PhysicalDimension from, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject objectNode = new JsonObject();
		// Each member is copied from its getter under a fixed name, so the JSON keys stay the same
		// whatever the class's own field names are.
		objectNode.addProperty("length", from.getLength());
		objectNode.addProperty("mass", from.getMass());
		objectNode.addProperty("time", from.getTime());
		objectNode.addProperty("current", from.getCurrent());
		objectNode.addProperty("temperature", from.getTemperature());
		objectNode.addProperty("molarAmount", from.getMolarAmount());
		objectNode.addProperty("luminousIntensity", from.getLuminousIntensity());
		return objectNode;
	}
}
