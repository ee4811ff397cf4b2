package com.quaterio.otx.common.value.serializer;

import com.example.ArrayNode;
import com.example.Element;
import com.example.ObjectNode;
import com.example.PrimitiveNode;
import com.example.SerializationContext;
import com.example.TypeSerializer;
import com.example.TypeToken;
import com.quaterio.otx.common.value.values.dataType.struct.OtxStruct;
import com.quaterio.otx.common.value.values.dataType.struct.OtxStructElement;

import java.lang.reflect.Type;
import java.util.Set;

public class OtxStructSerializer implements TypeSerializer<OtxStruct> {

	@Override
	public Element serialize(OtxStruct from, Type typeOfSrc, SerializationContext context) {
		ObjectNode objectNode = new ObjectNode();
		ObjectNode tempObject = new ObjectNode();
		ArrayNode structElementsArray = new ArrayNode();
		// A missing struct type is written as an empty string, so StructType is always present.
		tempObject.put("StructType", from.getStructType() != null ?
				context.serialize(from.getStructType(), new TypeToken<String>() {}.getType()) : new PrimitiveNode(""));
		Set<OtxStructElement> structElementSet = from.getStructElements();
		// A null or empty set yields an empty array; null elements are skipped, and order follows
		// the set's iterator.
		if (structElementSet != null && structElementSet.size() > 0) {
			for (OtxStructElement element : structElementSet) {
				if(element != null){
					structElementsArray.add(context.serialize(element, new TypeToken<OtxStructElement>() {}.getType()));
				}
			}	
		}
		// StructElements is always written, even when no element was added.
		tempObject.put("StructElements", structElementsArray);
		objectNode.put("OtxStruct", tempObject);
		return objectNode;
	}
}
