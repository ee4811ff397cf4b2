/*
 * Immutable record of one configured type: the class it applies to, its serialization and
 * deserialization adapter objects and the hierarchy flag, all set once in the constructor.
 */
package com.quaterio.otx.common.value.values.persistence.serialization.dto;

/**
 * DTO to hold the serialization adapters information 
 *
 */
public class SerializationAdapaterDataDto {
	
	private Class<?> typeClass;
	private Object serializationAdapter;
	private Object deserializationAdapter;
	private boolean isHierarchalAdapter;
	
	/**
	 * Stores its arguments without checks; JsonToSerTypAdaptrMapper and the registry's register
	 * method construct it only with a non-null type class.
	 */
	public SerializationAdapaterDataDto(Class<?> typeClass, Object serializationAdapter, Object deserializationAdapter, boolean isHierarchalAdapter){
		this.typeClass = typeClass;
		this.serializationAdapter = serializationAdapter;
		this.deserializationAdapter = deserializationAdapter;
		this.isHierarchalAdapter = isHierarchalAdapter;
	}

	public Object getDeserializationAdapter() {
		return deserializationAdapter;
	}

	public Object getSerializationAdapter() {
		return serializationAdapter;
	}

	public Class<?> getTypeClass() {
		return typeClass;
	}

	public boolean isHierarchalAdapter() {
		return isHierarchalAdapter;
	}
}
