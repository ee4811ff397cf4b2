/*
 * Holds a named, typed set of distinct units, which UnitManager registers by location and searches
 * when localizing a unit to a compatible member.
 */
package com.quaterio.otx.common.value.values.quantity;

import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class OtxUnitGroup implements Iterable<OtxUnit> {

	public static enum Type {
		COUNTRY,
		EQUIVALENT,
	}
	
	private final Set<OtxUnit> units = new HashSet<>();
	private final String shortName;
	private final Type groupType;
	
	@SuppressWarnings("nls")
	public OtxUnitGroup(String shortName, Type groupType) {
		if (shortName == null) {
			throw new OtxException(CoreTypes.Exception, "short name must not be null!");
		}

		if (groupType == null) {
			throw new OtxException(CoreTypes.Exception, "group type must not be null!");
		}

		this.shortName = shortName;
		this.groupType = groupType;
	}
	
	/**
	 * Takes the type by its exact enum constant name, case-sensitive as Type.valueOf requires; any
	 * other name becomes an OtxException.
	 */
	public OtxUnitGroup(String shortName, String groupTypeName) {
		if (shortName == null) {
			throw new OtxException(CoreTypes.Exception, "short name must not be null!");
		}
		
		if (groupTypeName == null) {
			throw new OtxException(CoreTypes.Exception, "group type Name must not be null!");
		}

		this.shortName = shortName;
		try {
			
			groupType = Type.valueOf(groupTypeName);
			
		} catch (IllegalArgumentException e) {
			throw new OtxException(CoreTypes.Exception, "Group Type should be either COUNTRY or EQUIVALENT.");
		}
	}
	
	public OtxUnitGroup addUnit(OtxUnit unit) {
		if (unit == null) {
			throw new OtxException(CoreTypes.Exception, "unit must not be null!");
		}
		
		// Duplicates are judged by OtxUnit.equals, so a unit with the same names and conversion is
		// rejected even when it is a different object.
		if (!units.add(unit)) {
			throw new OtxException(CoreTypes.Exception, "unit already contained!");
		}

		return this;
	}
	
	public boolean contains(OtxUnit unit) {
		return units.contains(unit);
	}
	
	public Type getGroupType() {
		return groupType;
	}
	
	public String getShortName() {
		return shortName;
	}
	
	@Override
	public Iterator<OtxUnit> iterator() {
		// Read-only view, so removal through the iterator throws UnsupportedOperationException;
		// the order is whatever the hash set yields.
		return Collections.unmodifiableSet(units).iterator();
	}

}
