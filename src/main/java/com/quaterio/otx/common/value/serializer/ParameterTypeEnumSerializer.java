/*
 * Renders a ParameterTypeEnum as one JSON string wrapping its toString form. For example, a
 * constant that prints as X becomes "ParameterTypeEnum( X )".
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.quaterio.otx.common.value.values.system.enumeration.ParameterTypeEnum;

import java.lang.reflect.Type;

public class ParameterTypeEnumSerializer implements JsonSerializer<ParameterTypeEnum> {

	@Override
	public JsonElement serialize(ParameterTypeEnum from, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive("ParameterTypeEnum( " + from + " )");
	}
}
