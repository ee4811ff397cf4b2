/*
 * Non-template data type with a value class, an abstract flag and two default-value accessors.
 */
package com.quaterio.otx.common.datatype;

import com.quaterio.otx.common.value.OtxValue;

public interface OtxRawType<T extends OtxValue> extends OtxDataType {

	public Class<T> getValueClass();
	public T getDefaultValue();
	/**
	 * The OrNull variant can return null where getDefaultValue has no value to give.
	 */
	public T getDefaultValueOrNull();
	public boolean isAbstract();

}
