package com.quaterio.otx.common.value.serializer;

import com.example.Element;
import com.example.ObjectNode;
import com.example.SerializationContext;
import com.example.TypeSerializer;
import com.quaterio.otx.common.value.values.quantity.OtxUnit;
import com.quaterio.otx.common.value.values.quantity.PhysicalDimension;

import java.lang.reflect.Type;

public class OtxUnitSerializer implements TypeSerializer<OtxUnit> {

	@Override
	public Element serialize(OtxUnit from, Type typeOfSrc, SerializationContext context) {
		ObjectNode unitNode = new ObjectNode();
		// Key casing differs between shortname and displayName; readers must match it exactly.
		unitNode.putString("shortname", from.getShortName());
		unitNode.putString("displayName", from.getDisplayName());
		// Factor and offset are relative to the SI unit.
		unitNode.putNumber("factor", from.getFactorToSiUnit());
		unitNode.putNumber("offset", from.getOffsetToSiUnit());
		// The dimension is serialized as a nested object of its own.
		unitNode.put("PhysicalDimension", context.serialize(from.getPhysicalDimension(), PhysicalDimension.class));
		return unitNode;
	}
}
