/*
 * Data type backed by an OtxEnum, exposing its value class, default value and values.
 */
package com.quaterio.otx.common.datatype;

import com.quaterio.otx.common.value.OtxEnum;

import java.util.List;

public interface OtxEnumType<T extends OtxEnum<T>> extends OtxDataType {

	public Class<T> getValueClass();
	public T getDefaultValue();
	public List<T> getEnumValues();

}
