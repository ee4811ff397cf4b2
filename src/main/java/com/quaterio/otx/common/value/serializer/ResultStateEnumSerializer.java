package com.quaterio.otx.common.value.serializer;

import com.example.Element;
import com.example.PrimitiveNode;
import com.example.SerializationContext;
import com.example.TypeSerializer;
import com.quaterio.otx.common.value.values.diagCom.enumeration.ResultStateEnum;

import java.lang.reflect.Type;

public class ResultStateEnumSerializer implements TypeSerializer<ResultStateEnum> {

	@Override
	public Element serialize(ResultStateEnum from, Type typeOfSrc, SerializationContext context) {
		// Uses the constant's toString, e.g. "ResultStateEnum( X )" for a constant X.
		return new PrimitiveNode("ResultStateEnum( " + from + " )");
	}
}
