/*
 * Renders a SeverityLevelEnum as one JSON string wrapping its toString form. For example, a
 * constant that prints as X becomes "SeverityLevelEnum( X )".
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.quaterio.otx.common.value.values.logging.enumeration.SeverityLevelEnum;

import java.lang.reflect.Type;

public class SeverityLevelEnumSerializer implements JsonSerializer<SeverityLevelEnum> {

	@Override
	public JsonElement serialize(SeverityLevelEnum from, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive("SeverityLevelEnum( " + from + " )");
	}
}
