package com.quaterio.otx.common.datatype.impl;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.util.OtxDataTypeConversions;

import java.util.HashSet;
import java.util.Set;

/**
 * Identity is namespace plus name. Hierarchy queries recurse through getSubTypes and
 * getSuperTypes, so the hierarchy must be acyclic for them to end.
 */
public abstract class AbstractDataTypeImpl implements OtxDataType {
	
	/**
	 * Filter for filtering no types out.
	 */
	private static final OtxDataTypeFilter ACCEPT_ALL = new OtxDataTypeFilter() {
		@Override
		public boolean accept(OtxDataType dataType){
			return true;
		}
	};
	
	public AbstractDataTypeImpl() {
		super();
	}

	/**
	 * Checks whether the specified data type is compatible to this one 
	 * using the compatible entries and the hierarchy.
	 * Only called if the specified data type does not match method parameter
	 * or is not convertible.<br>
	 * <br>
	 * Returning false assures that the specified type is no compatible.
	 * 
	 * @param dataType
	 * @return
	 */
	public boolean _isCompatibleTo(OtxDataType dataType) {
		// The collected set includes this type itself, because the accept-all walk adds its
		// starting type.
		return getAllSuperTypes().contains(dataType);
	}
	
	/**
	 * Two data types are equal if both name and namespace match.
	 */
	@Override
	public final boolean equals(Object dataType) {
		if (this == dataType) {
			return true;
		}
		if (dataType == null) {
			return false;
		}
		// Only name and namespace are compared, so two instances with the same identity are equal
		// even when their hierarchies or defaults differ.
		if (dataType instanceof OtxDataType) {
			/*
			 * Using OtxDataType and not AbstractDataTypeImpl to ensure that
			 * equatable other objects are also OtxDataType implementations.
			 */
			OtxDataType other = (OtxDataType) dataType;
			if (!getName().equals(other.getName())) {
				return false;
			}
			if (!getNameSpace().equals(other.getNameSpace())) {
				return false;
			}
			return true;
		}
		return false;
	}
	
	@Override
	public Set<? extends OtxDataType> getAllSubTypes() {
		return getAllSubTypes(ACCEPT_ALL);
	}

	@Override
	public Set<? extends OtxDataType> getAllSuperTypes() {
		return getAllSuperTypes(ACCEPT_ALL);
	}

	@Override
	public String getLongName() {
		/*
		 * Default implementation just return
		 * i18n name. Override method to use
		 * a different call.
		 */
		return getI18nName();
	}

	@Override
	public final int hashCode() {
		// Kept consistent with equals by using the same two fields. For example, namespace "a" and
		// name "B" hash the string "a:B". Both methods are final, so no subclass can break the
		// pairing.
		return (getNameSpace() + ":" + getName()).hashCode();
	}

	@Override
	public final boolean isCompatibleTo(OtxDataType dataType) {
		// Null is rejected here, so _isCompatibleTo overrides never receive null.
		if (dataType == null) {
			throw new IllegalArgumentException("other type must not be null!");
		}
		if (dataType == this) {
			/*
			 * Compare reference of object OK
			 * return true.
			 */
			return true;
		}
		if (OtxDataTypeConversions.getInstance().isConvertible(this, dataType)) {
			/*
			 * Convertible types are always compatible.
			 */
			return true;
		}
		/*
		 * Otherwise check compatibility of the specific type.
		 */
		return _isCompatibleTo(dataType);
	}

	/**
	 * Returns all data types being subtypes of this data type.
	 * 
	 * @param dataTypeFilter filter to restrict returned subtypes
	 * @return
	 */
	@Override
	public Set<? extends OtxDataType> getAllSubTypes(OtxDataTypeFilter dataTypeFilter) {
		// Deduplication uses equals and hashCode, so a type reached along several paths appears
		// once.
		Set<OtxDataType> subTypes = new HashSet<OtxDataType>();
		getAllSubTypes(subTypes, dataTypeFilter);
		return subTypes;
	}
	
	/**
	 * Retrieve all super types being assignable to this
	 * data type. All super types are returned, even if
	 * there is only an assignable subtype of the 
	 * super type.
	 * 
	 * @param dataTypeFilter
	 * @return
	 */
	@Override
	public Set<? extends OtxDataType> getAllSuperTypes(OtxDataTypeFilter dataTypeFilter) {
		Set<OtxDataType> superTypes = new HashSet<OtxDataType>();
		getAllSuperTypes(superTypes, dataTypeFilter);
		return superTypes;
	}
	
	@Override
	public void getAllSubTypes(Set<? super OtxDataType> resultSet) {
		getAllSubTypes(resultSet, ACCEPT_ALL);
	}

	@Override
	public void getAllSuperTypes(Set<? super OtxDataType> resultSet) {
		getAllSuperTypes(resultSet, ACCEPT_ALL);
	}

	/**
	 * Retrieve all sub types from this data type. Depending
	 * on the specified {@link OtxDataTypeFilter} the returned subtypes
	 * can be restricted.
	 * 
	 * @param resultSet Set to add data types to
	 * @param dataTypeFilter filter for returned data types
	 */
	@Override
	public void getAllSubTypes(Set<? super OtxDataType> resultSet, OtxDataTypeFilter dataTypeFilter) {
		// The filter only decides what is collected. The walk still descends into subtypes of a
		// rejected type, so their accepted descendants are returned.
		if (dataTypeFilter.accept(this)) {
			resultSet.add(this);
		}
		for (OtxDataType sub : getSubTypes()) {
			sub.getAllSubTypes(resultSet, dataTypeFilter);
		}
	}

	/**
	 * Retrieve all super types being assignable to this
	 * data type. All super types are returned, even if
	 * there is only an assignable subtype of the 
	 * super type.
	 * 
	 * @param resultSet Set to add data types to
	 * @param dataTypeFilter
	 */
	@Override
	public void getAllSuperTypes(Set<? super OtxDataType> resultSet, OtxDataTypeFilter dataTypeFilter) {
		if (dataTypeFilter.accept(this)) {
			resultSet.add(this);
		}
		// Same rule as for subtypes: a rejected super type does not stop the walk upward.
		for (OtxDataType sub : getSuperTypes()) {
			sub.getAllSuperTypes(resultSet, dataTypeFilter);
		}		
	}

	@Override
	public OtxDataType getOtxDataType_2() {
		return this;
	}
}
