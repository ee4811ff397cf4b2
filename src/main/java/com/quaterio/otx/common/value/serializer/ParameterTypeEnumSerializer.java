package com.quaterio.otx.common.value.serializer;

import com.example.Element;
import com.example.PrimitiveNode;
import com.example.SerializationContext;
import com.example.TypeSerializer;
import com.quaterio.otx.common.value.values.system.enumeration.ParameterTypeEnum;

import java.lang.reflect.Type;

public class ParameterTypeEnumSerializer implements TypeSerializer<ParameterTypeEnum> {

	@Override
	public Element serialize(ParameterTypeEnum from, Type typeOfSrc, SerializationContext context) {
		// Uses the constant's toString, e.g. "ParameterTypeEnum( X )" for a constant X.
		return new PrimitiveNode("ParameterTypeEnum( " + from + " )");
	}
}
