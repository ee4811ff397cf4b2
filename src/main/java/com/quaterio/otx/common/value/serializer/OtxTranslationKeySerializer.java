/*
 * Renders an OtxTranslationKey as one JSON string wrapping its value, so a key whose value is
 * greeting becomes "OtxTranslationKey( greeting )" instead of a structured object.
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.quaterio.otx.common.value.values.i18n.OtxTranslationKey;

import java.lang.reflect.Type;

public class OtxTranslationKeySerializer implements JsonSerializer<OtxTranslationKey> {

	@Override
	public JsonElement serialize(OtxTranslationKey from, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive("OtxTranslationKey( " + from.getValue() + " )");
	}
}
