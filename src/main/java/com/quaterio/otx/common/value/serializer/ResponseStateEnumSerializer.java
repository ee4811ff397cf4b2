/*
 * Renders a ResponseStateEnum as one JSON string wrapping its toString form. For example, a
 * constant that prints as X becomes "ResponseStateEnum( X )".
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.quaterio.otx.common.value.values.diagCom.enumeration.ResponseStateEnum;

import java.lang.reflect.Type;

public class ResponseStateEnumSerializer implements JsonSerializer<ResponseStateEnum> {

	@Override
	public JsonElement serialize(ResponseStateEnum from, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive("ResponseStateEnum( " + from + " )");
	}
}
