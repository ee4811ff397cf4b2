/*
 * Template data type that parameterize turns into OtxGenericType instances; those instances report
 * this template through getBaseType.
 */
package com.quaterio.otx.common.datatype;

import com.quaterio.otx.common.datatype.providers.TemplateDefaultValueProvider;
import com.quaterio.otx.common.value.OtxValue;

import java.util.Collection;

public interface OtxTemplateType<T extends OtxValue> extends OtxDataType {

	public Class<? extends T> getValueClass();
	public TemplateDefaultValueProvider<T> templateDVP();
	/**
	 * Returns the generic types of this template, each typed to a subtype of the template's value
	 * type.
	 */
	public Collection<OtxGenericType<? extends T>> getAllGenericTypes();

	public <E extends T> OtxGenericType<E> parameterize(OtxDataType... types);

	@Override
	public boolean hasDefaultValue();
}
