/*
 * Renders an OtxString as a single JSON string wrapping its value, so a value abc becomes
 * "OtxString( abc )" rather than an object with fields.
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.quaterio.otx.common.value.values.core.OtxString;

import java.lang.reflect.Type;

public class OtxStringSerializer implements JsonSerializer<OtxString> {

	@Override
	public JsonElement serialize(OtxString from, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive("OtxString( " + from.getValue() + " )");
	}
}
