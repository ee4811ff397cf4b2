/*
 * Contract for OTX data types: names, localized name, namespace, subtype and supertype navigation,
 * compatibility checks and default values. Each navigation query comes in two forms, one that
 * returns a set and one that adds into a set the caller supplies, each with an optional filter.
 */
package com.quaterio.otx.common.datatype;

import com.quaterio.diagnostics.runtime.types.OtxDataType2;

import java.util.Set;

public interface OtxDataType extends IName, OtxDataType2, OtxDatatypeProvider {

	/**
	 * Predicate used by the filtered overloads to choose which types are included.
	 */
	public interface OtxDataTypeFilter {
		boolean accept(OtxDataType type);
	}
	public String getName();
	public String getI18nName();
	public Set<? extends OtxDataType> getAllSubTypes();
	public Set<? extends OtxDataType> getAllSubTypes(OtxDataTypeFilter filter);
	public void getAllSubTypes(Set<? super OtxDataType> result, OtxDataTypeFilter filter);
	public void getAllSubTypes(Set<? super OtxDataType> result);
	public Set<? extends OtxDataType> getAllSuperTypes();
	public void getAllSuperTypes(Set<? super OtxDataType> result, OtxDataTypeFilter filter);
	public void getAllSuperTypes(Set<? super OtxDataType> result);
	public Set<? extends OtxDataType> getAllSuperTypes(OtxDataTypeFilter filter);
	public Set<? extends OtxDataType> getSubTypes();
	public Set<? extends OtxDataType> getSuperTypes();
	public String getNameSpace();
	public boolean isCompatibleTo(OtxDataType dataType);
	public boolean hasDefaultValue();
}
