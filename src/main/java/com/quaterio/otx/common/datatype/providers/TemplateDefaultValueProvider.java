/*
 * Factory that builds a default-value provider for a template type once its concrete type
 * parameters, such as a list's element type, are known.
 */
package com.quaterio.otx.common.datatype.providers;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.OtxValue;

import java.util.List;

public interface TemplateDefaultValueProvider<T extends OtxValue> {
	public <S extends T> DefaultValueProvider<S> createDefaultValueProvider(
			List<? extends OtxDataType> typeParameters);
}
