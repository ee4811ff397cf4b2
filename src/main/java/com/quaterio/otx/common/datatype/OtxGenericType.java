/*
 * Data type made by parameterizing a template: getBaseType returns the template and
 * getTypeArguments returns its arguments.
 */
package com.quaterio.otx.common.datatype;

import com.quaterio.otx.common.value.OtxValue;

import java.util.List;

public interface OtxGenericType<T extends OtxValue> extends OtxDataType {

	public Class<T> getValueClass();
	public T getDefaultValue();
	public OtxTemplateType<?> getBaseType();
	public List<? extends OtxDataType> getTypeArguments();
	@Override
	public boolean hasDefaultValue();

}
