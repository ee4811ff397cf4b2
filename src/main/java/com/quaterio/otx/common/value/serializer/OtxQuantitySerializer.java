package com.quaterio.otx.common.value.serializer;

import com.example.ObjectNode;
import com.example.Element;
import com.example.PrimitiveNode;
import com.example.SerializationContext;
import com.example.TypeSerializer;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.quantity.OtxQuantity;
import com.quaterio.otx.common.value.values.quantity.OtxUnit;

import java.lang.reflect.Type;

/**
 * Writes numeral, unit and precision keys; precision is always present, even when absent on the
 * quantity.
 */
public class OtxQuantitySerializer implements TypeSerializer<OtxQuantity> {

	@Override
	public Element serialize(OtxQuantity from, Type typeOfSrc, SerializationContext context) {
		ObjectNode temp = new ObjectNode();
		temp.put("numeral", context.serialize(from.getNumeral()));
		// Passing OtxUnit.class fixes the declared type used to select the serializer.
		temp.put("unit", context.serialize(from.getUnit(), OtxUnit.class));
		OtxInteger tempPrecision = null;
		try {
			tempPrecision = from.getDisplayPrecision();
		} catch (Exception e) {
			// precision is optional; written as "null" when unavailable
		}
		// The placeholder is the text null, not a JSON null node.
		temp.put("precision", (tempPrecision != null) ? context.serialize(tempPrecision) : 
			new PrimitiveNode("null"));
		return temp;
	}
}
