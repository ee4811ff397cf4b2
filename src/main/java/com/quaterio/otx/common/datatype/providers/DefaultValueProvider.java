/*
 * Contract for supplying a data type's default value as a subtype of OtxValue.
 */
package com.quaterio.otx.common.datatype.providers;

import com.quaterio.otx.common.value.OtxValue;

public interface DefaultValueProvider<T extends OtxValue> {
	public T getDefaultValue();
}
