/*
 * Contract for enumeration types: it lists the enumeration values and returns the default as the
 * enumeration type itself.
 */
package com.quaterio.otx.common.datatype.providers;

import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.OtxValue;

import java.util.List;

public interface EnumValueProvider<T extends OtxEnum<T>> extends
		DefaultValueProvider {
	public List<T> getEnumerationValues();
	
	// Default value typed as the enumeration itself
	public default T getTypedDefaultValue() {
		return getDefaultValue();
	}
	
	/**
	 * Redeclared so the return type narrows from the raw parent's OtxValue to T, which lets
	 * getTypedDefaultValue return it without a cast.
	 */
	@Override
	public T getDefaultValue();
}
