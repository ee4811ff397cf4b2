/*
 * Base for type descriptors that stores a non-null untranslated name and namespace, rejecting null
 * for either with a localized IllegalArgumentException, and leaves the translated name to
 * subclasses; getName is final so the stored name cannot be overridden.
 */
package com.quaterio.otx.common.datatype.descriptors;

import com.quaterio.otx.common.datatype.I18nOtxDataType;

public abstract class AbstractDataTypeDescriptorImpl implements OtxDataTypeDescriptor {

	private final String untranslatedName;
	
	private final String nameSpace;

	public AbstractDataTypeDescriptorImpl(String untranslatedName, String nameSpace) {
		if (untranslatedName == null) {
			throw new IllegalArgumentException(I18nOtxDataType.getString("NotNull.Name"));
		}
		if (nameSpace == null) {
			throw new IllegalArgumentException(I18nOtxDataType.getString("NotNull.NameSpace"));
		}
		this.untranslatedName = untranslatedName;
		this.nameSpace = nameSpace;
	}

	@Override
	public final String getName() {
		return untranslatedName;
	}

	@Override
	public String getNameSpace() {
		return nameSpace;
	}

	@Override
	public abstract String getI18nName();

}
