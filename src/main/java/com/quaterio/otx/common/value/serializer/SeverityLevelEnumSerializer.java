package com.quaterio.otx.common.value.serializer;

import com.example.Element;
import com.example.PrimitiveNode;
import com.example.SerializationContext;
import com.example.TypeSerializer;
import com.quaterio.otx.common.value.values.logging.enumeration.SeverityLevelEnum;

import java.lang.reflect.Type;

public class SeverityLevelEnumSerializer implements TypeSerializer<SeverityLevelEnum> {

	@Override
	public Element serialize(SeverityLevelEnum from, Type typeOfSrc, SerializationContext context) {
		// Uses the constant's toString, e.g. "SeverityLevelEnum( X )" for a constant X.
		return new PrimitiveNode("SeverityLevelEnum( " + from + " )");
	}
}
