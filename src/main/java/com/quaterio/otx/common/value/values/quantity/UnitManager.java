/*
 * Registers units and unit groups by location string and keeps, for each physical dimension, the
 * first registered unit with factor 1 and offset 0 as its base unit. A single shared instance is
 * provided, and every lookup and change is synchronized on the manager except getUnits, fromJson
 * and toJson. Registering a group tags each already registered unit that the group contains; units
 * registered later are not tagged by this class. The unit and base-unit tables are saved to and
 * reloaded from two JSON files in one directory.
 */
package com.quaterio.otx.common.value.values.quantity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.value.values.quantity.exception.OtxInvalidConversionException;
import com.quaterio.otx.common.value.values.quantity.exception.OtxUnknownUnitException;
import com.quaterio.otx.common.value.values.quantity.serialization.BaseUnitsSerializer;
import com.quaterio.otx.common.value.values.quantity.serialization.LocationToUnitSerializer;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class UnitManager {
	
	public static final String BASE_UNITS_FILE_NAME = "baseUnits.json";
	public static final String LOCATION_TO_UNIT_FILE_NAME = "locationToUnit.json";
	
	private static Logger logger = LoggerFactory.getLogger(UnitManager.class);
	
	/**
	 * Each location is unique within its map; adding a second entry for the same location throws.
	 */
	private final Map<String, OtxUnit> locationToUnit = new HashMap<>();
	private final Map<String, OtxUnitGroup> locationToUnitGroup = new HashMap<>();
	private final Map<PhysicalDimension, OtxUnit> baseUnits = new HashMap<>();
	
	public static final UnitManager UNIT_ENVIRONMENT = new UnitManager();
	
	@SuppressWarnings("boxing")
	public synchronized UnitManager add(String location, OtxUnit unit) {
		if (location == null) {
			throw new IllegalArgumentException("Location must not be null");
		}
		
		if (unit == null) {
			throw new IllegalArgumentException("Unit must not be null");
		}
		
		if (locationToUnit.containsKey(location)) {
			throw new IllegalArgumentException(String.format("Unit for location '%s' already registered!", location));
		}
		
		// Only the first base unit of a dimension is kept; a later one is still registered by
		// location but is never returned by getBaseUnitFor.
		locationToUnit.put(location, unit);
		
		if (unit.isBaseUnit()) {
			if (!baseUnits.containsKey(unit.getPhysicalDimension())) {
				baseUnits.put(unit.getPhysicalDimension(), unit);
			}
		}
		
		return this;
	}
	
	@SuppressWarnings("boxing")
	public synchronized UnitManager add(String location, OtxUnitGroup unitGroup) {
		if (location == null) {
			throw new IllegalArgumentException("Location must not be null");
		}
		
		if (unitGroup == null) {
			throw new IllegalArgumentException("UnitGroup must not be null");
		}
		
		if (locationToUnitGroup.containsKey(location)) {
			throw new IllegalArgumentException(String.format("UnitGroup for location '%s' already registered!", location));
		}
		
		locationToUnitGroup.put(location, unitGroup);

		// Existing Units should also be updated with UnitGroups
		for(OtxUnit unit : locationToUnit.values()) {
			// Membership goes by OtxUnit.equals, so a registered unit equal to a group member is
			// tagged even when it is a different object.
			if(unitGroup.contains(unit)) {
				unit.getUnitGroups().add(unitGroup);
			}
		}
		
		return this;
	}
	
	public synchronized UnitManager clear() {
		locationToUnit.clear();
		locationToUnitGroup.clear();
		baseUnits.clear();

		return this;
	}
	
	/**
	 * Returns null when no base unit of that dimension has been registered; a null unit throws
	 * NullPointerException.
	 */
	public synchronized OtxUnit getBaseUnitFor(OtxUnit unit) {
		return getBaseUnitFor(unit.getPhysicalDimension());
	}
	
	public synchronized OtxUnit getBaseUnitFor(PhysicalDimension physicalDimension) {
		return baseUnits.get(physicalDimension);
	}
	
	public synchronized OtxUnit getUnitFor(String location) {
		if (location == null) {
			throw new IllegalArgumentException("location string must not be null");
		}
		
		// A missing location throws instead of returning null, so callers check hasUnitFor first
		// when the location may be absent.
		OtxUnit unit = locationToUnit.get(location);
		
		if (unit == null) {
			throw new IllegalStateException("No unit found for location " + location);
		}
		
		return unit;
	}
	
	public synchronized OtxUnitGroup getUnitGroupFor(String location) {
		if (location == null) {
			throw new IllegalArgumentException("location string must not be null");
		}
		
		OtxUnitGroup unitGroup = locationToUnitGroup.get(location);
		
		if (unitGroup == null) {
			throw new IllegalStateException("No unit-group found for location " + location);
		}
		
		return unitGroup;
	}

	/**
	 * Live view of the map, read without taking the lock.
	 */
	public Collection<OtxUnit> getUnits() {
		return locationToUnit.values();
	}
	
	public synchronized boolean hasUnitFor(String location) {
		if (location == null) {
			throw new IllegalArgumentException("location string must not be null");
		}
		
		return locationToUnit.containsKey(location);
	}
	
	public synchronized boolean hasUnitGroupFor(String location) {
		if (location == null) {
			throw new IllegalArgumentException("location string must not be null");
		}
		
		return locationToUnitGroup.containsKey(location);
	}
	
	public synchronized OtxUnit localizeToUnitGroup(OtxUnit sourceUnit, OtxUnitGroup targetUnitGroup) {
		if(sourceUnit==null) {
			throw new OtxInvalidConversionException("Unit must not be null.");
		}
		
		if(targetUnitGroup==null) {
			throw new OtxUnknownUnitException("Target Unit Group must not be null");
		} 

		OtxUnit targetUnit = null;
		boolean unitContained = false;
		// Walks the group in its set order and takes the first compatible unit that is not equal
		// to the source; an equal member only marks the source as already localized.
		for(OtxUnit unit : targetUnitGroup) {
			if(unit.equals(sourceUnit)) {
				unitContained = true;
			} else if(unit.isCompatibleTo(sourceUnit)) {
				targetUnit = unit;
				break;
			}
		}
		
		// For example, a unit in metres against a group holding only millimetres returns
		// millimetres; against a group holding that same metre unit it returns the source; against
		// one holding only seconds it throws.
		if(targetUnit!=null) {
			sourceUnit = targetUnit;
		} else {
			if (unitContained) {
				/* The Unit is already one of the group units.*/
			} else {
				logger.error("No compatible Unit found in target UnitGroup {} for Unit {}", targetUnitGroup.getShortName(), sourceUnit.getDisplayName());
				throw new OtxInvalidConversionException("No compatible Unit found in target UnitGroup");
			}
		}
		
		return sourceUnit;
	}
	
	public void fromJson(String directoryPath) {
		// Clears all three maps first, so any registered groups are dropped and only the units and
		// base units are reloaded from the two files.
		clear();
		Map<String, OtxUnit> lu = new LocationToUnitSerializer().deserialize(directoryPath + File.separator + LOCATION_TO_UNIT_FILE_NAME);
		this.locationToUnit.putAll(lu);
		Map<PhysicalDimension, OtxUnit> bu = new BaseUnitsSerializer().deserialize(directoryPath + File.separator + BASE_UNITS_FILE_NAME);
		this.baseUnits.putAll(bu);
	}

	public void toJson(String directoryPath) {
		new LocationToUnitSerializer().serialize(locationToUnit, directoryPath + File.separator + LOCATION_TO_UNIT_FILE_NAME);
		new BaseUnitsSerializer().serialize(baseUnits, directoryPath + File.separator + BASE_UNITS_FILE_NAME);
	}
}
