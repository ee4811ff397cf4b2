package com.quaterio.otx.common.value.serializer;

import com.example.Element;
import com.example.ObjectNode;
import com.example.SerializationContext;
import com.example.TypeSerializer;
import com.example.TypeToken;
import com.quaterio.otx.common.value.values.dataType.struct.OtxStructElement;
import com.quaterio.otx.common.value.values.persistence.serialization.util.SerializationUtil;

import java.lang.reflect.Type;

public class OtxStructElementSerializer implements TypeSerializer<OtxStructElement> {

	@Override
	public Element serialize(OtxStructElement from, Type typeOfSrc, SerializationContext context) {
		ObjectNode objectNode = new ObjectNode();
		// Name is converted with toString, so it must not be null.
		objectNode.put("Name", context.serialize(from.getName().toString(), new TypeToken<String>() {
		}.getType()));
		objectNode.put("OtxDataType",
				context.serialize(SerializationUtil.getDataTypeName(from.getType()), new TypeToken<String>() {
				}.getType()));
		// A null value leaves the Value key out entirely rather than writing a null.
		if (from.getValue() != null) {
			objectNode.put("Value", context.serialize(from.getValue(), from.getValue().getClass()));
		}
		// The element fields are nested under a single OtxStructElement key.
		ObjectNode globalObjectNode = new ObjectNode();
		globalObjectNode.put("OtxStructElement", objectNode);
		return globalObjectNode;
	}
}
