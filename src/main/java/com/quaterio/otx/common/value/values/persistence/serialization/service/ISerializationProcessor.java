/*
 * Contract for turning a value into a string and back, where reading text back may fail with
 * DataSerializationException.
 */
package com.quaterio.otx.common.value.values.persistence.serialization.service;

import com.quaterio.otx.common.value.values.persistence.exceptions.DataSerializationException;

public interface ISerializationProcessor<V> {   
	public String serialize(V object);   
	public V desrialize(String paramString) throws DataSerializationException;
}
