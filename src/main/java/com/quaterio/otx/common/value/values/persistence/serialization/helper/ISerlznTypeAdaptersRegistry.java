/*
 * Lookup and registration contract for adapter records keyed by the Java class they apply to: the
 * map getter exposes the records and the register method adds one.
 */
package com.quaterio.otx.common.value.values.persistence.serialization.helper;

import com.quaterio.otx.common.value.values.persistence.serialization.dto.SerializationAdapaterDataDto;

import java.util.Map;

public interface ISerlznTypeAdaptersRegistry {

	Map<Class<?>, SerializationAdapaterDataDto> getSerializationTypeAdaptersMap();
	
	void registerSerialzationTypeAdapter(Class<?> typeClass, Object serializationAdapter, Object deserializationAdapter, boolean isHierarchalAdapter);
}
