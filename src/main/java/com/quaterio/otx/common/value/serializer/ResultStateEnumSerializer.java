/*
 * Renders a ResultStateEnum as one JSON string wrapping its toString form. For example, a constant
 * that prints as X becomes "ResultStateEnum( X )".
 */
package com.quaterio.otx.common.value.serializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.quaterio.otx.common.value.values.diagCom.enumeration.ResultStateEnum;

import java.lang.reflect.Type;

public class ResultStateEnumSerializer implements JsonSerializer<ResultStateEnum> {

	@Override
	public JsonElement serialize(ResultStateEnum from, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive("ResultStateEnum( " + from + " )");
	}
}
