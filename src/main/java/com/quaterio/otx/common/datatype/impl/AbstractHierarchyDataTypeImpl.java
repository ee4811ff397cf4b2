/*
 * Data type whose name and namespace come from a descriptor and whose hierarchy is held in two
 * caller-supplied sets; those names drive the equality and hash inherited from
 * AbstractDataTypeImpl. The sets are stored as given, without copying, and addSubType writes into
 * the sub type set, so that set must be mutable; the getters hand out unmodifiable views that
 * reflect later additions.
 */
package com.quaterio.otx.common.datatype.impl;

import com.quaterio.otx.common.datatype.I18nOtxDataType;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.descriptors.OtxDataTypeDescriptor;
import com.quaterio.otx.common.datatype.exceptions.IllegalValueException;

import java.util.Collections;
import java.util.Set;

public abstract class AbstractHierarchyDataTypeImpl extends AbstractDataTypeImpl {

	private final Set<OtxDataType> superTypes;
	private final Set<OtxDataType> subTypes;
	private final OtxDataTypeDescriptor typeDescriptor;
	
	/**
	 * Constructs a data type implementation. It will not add the subtypes
	 * to the super types.
	 * 
	 * @param superTypes
	 * @param subTypes
	 * @param name
	 */
	public AbstractHierarchyDataTypeImpl(Set<OtxDataType> superTypes,
			Set<OtxDataType> subTypes, OtxDataTypeDescriptor name) {
		super();
		this.superTypes = superTypes;
		this.subTypes = subTypes;
		this.typeDescriptor = name;
	}
	
	/**
	 * Called by EnumTypeBuilder to link a newly built enumeration type under this super type.
	 */
	public void addSubType(OtxDataType dataType) {
		if (dataType == null) {
			throw new IllegalValueException(I18nOtxDataType.getString("NotNull.SubType"));
		}
		this.subTypes.add(dataType);
	}
	
	@Override
	public String getI18nName() {
		return typeDescriptor.getI18nName();
	}

	@Override
	public String getName() {
		return typeDescriptor.getName();
	}

	@Override
	public String getNameSpace() {
		return typeDescriptor.getNameSpace();
	}
	
	@Override
	public Set<? extends OtxDataType> getSubTypes() {
		return Collections.unmodifiableSet(subTypes);
	}
	
	@Override
	public Set<? extends OtxDataType> getSuperTypes() {
		return Collections.unmodifiableSet(superTypes);
	}

}
