package com.quaterio.otx.common.value.serializer;

import com.example.Element;
import com.example.PrimitiveNode;
import com.example.SerializationContext;
import com.example.TypeSerializer;
import com.quaterio.otx.common.value.values.core.OtxString;

import java.lang.reflect.Type;

public class OtxStringSerializer implements TypeSerializer<OtxString> {

	@Override
	public Element serialize(OtxString from, Type typeOfSrc, SerializationContext context) {
		// Value abc becomes "OtxString( abc )"; a null value gives "OtxString( null )".
		return new PrimitiveNode("OtxString( " + from.getValue() + " )");
	}
}
