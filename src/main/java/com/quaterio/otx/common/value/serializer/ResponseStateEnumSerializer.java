package com.quaterio.otx.common.value.serializer;

import com.example.Element;
import com.example.PrimitiveNode;
import com.example.SerializationContext;
import com.example.TypeSerializer;
import com.quaterio.otx.common.value.values.diagCom.enumeration.ResponseStateEnum;

import java.lang.reflect.Type;

public class ResponseStateEnumSerializer implements TypeSerializer<ResponseStateEnum> {

	@Override
	public Element serialize(ResponseStateEnum from, Type typeOfSrc, SerializationContext context) {
		// Uses the constant's toString, e.g. "ResponseStateEnum( X )" for a constant X.
		return new PrimitiveNode("ResponseStateEnum( " + from + " )");
	}
}
