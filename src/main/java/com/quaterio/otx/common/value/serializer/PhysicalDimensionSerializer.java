package com.quaterio.otx.common.value.serializer;

import com.example.Logger2;
import com.example.Element;
import com.example.LoggerFactory;
import com.example.ObjectNode;
import com.example.SerializationContext;
import com.example.TypeSerializer;
import com.quaterio.otx.common.value.values.quantity.PhysicalDimension;

import java.lang.reflect.Type;

public class PhysicalDimensionSerializer implements TypeSerializer<PhysicalDimension> {

	private static final Logger2 logger = LoggerFactory.getLogger(PhysicalDimensionSerializer.class);

	@Override
	public Element serialize(PhysicalDimension from, Type typeOfSrc, SerializationContext context) {
		// All seven dimension fields are written as numbers under fixed key names, so every key is
		// always present, including zero entries.
		ObjectNode objectNode = new ObjectNode();
		objectNode.putNumber("length", from.getLength());
		objectNode.putNumber("mass", from.getMass());
		objectNode.putNumber("time", from.getTime());
		objectNode.putNumber("current", from.getCurrent());
		objectNode.putNumber("temperature", from.getTemperature());
		objectNode.putNumber("molarAmount", from.getMolarAmount());
		objectNode.putNumber("luminousIntensity", from.getLuminousIntensity());
		return objectNode;
	}
}
