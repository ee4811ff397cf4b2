package com.quaterio.otx.common.value.serializer;

import com.example.Element;
import com.example.PrimitiveNode;
import com.example.SerializationContext;
import com.example.TypeSerializer;
import com.quaterio.otx.common.value.values.i18n.OtxTranslationKey;

import java.lang.reflect.Type;

public class OtxTranslationKeySerializer implements TypeSerializer<OtxTranslationKey> {

	@Override
	public Element serialize(OtxTranslationKey from, Type typeOfSrc, SerializationContext context) {
		// Key abc becomes "OtxTranslationKey( abc )"; a null value gives "OtxTranslationKey( null
		// )".
		return new PrimitiveNode("OtxTranslationKey( " + from.getValue() + " )");
	}
}
