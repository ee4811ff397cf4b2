/*
 * Represents a measurement unit as a linear conversion to its SI coherent unit (si = value ×
 * factor + offset) plus the exponents of its seven base dimensions, and keeps a matching
 * units-library (JSR 385) unit built from the same numbers. A unit comes either from explicit
 * values or from a library unit, whose converter to its system unit yields the factor and offset.
 * Equality needs equal short and display names plus identical factor, offset and dimension, while
 * compatibility needs only the dimension. The group set is filled from outside, by UnitManager
 * when a group containing the unit is registered, and it is what iteration walks.
 */
package com.quaterio.otx.common.value.values.quantity;

import com.quaterio.diagnostics.runtime.types.IfdUnit;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import javax.measure.Dimension;
import javax.measure.Quantity;
import javax.measure.Unit;
import javax.measure.UnitConverter;
import tech.units.indriya.unit.Units;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.quantities.QuantityTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.persistence.OtxPersistence;
import com.quaterio.otx.common.value.values.quantity.util.OtxUnitBuilder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class OtxUnit implements OtxValue, OtxPersistence, Iterable<OtxUnitGroup>, IfdUnit {
	
	private static Logger logger = LoggerFactory.getLogger(OtxUnit.class);
	
	/**
	 * Built through the builder when the class is loaded, so it runs the full constructor,
	 * including creation of the library unit.
	 */
	public static final OtxUnit DEFAULT_UNIT = OtxUnit.create().finish();
	
	/**
	 * Mutable and handed out directly by getUnitGroups, so callers add to it in place; it takes no
	 * part in equals or hashCode.
	 */
	private final Set<OtxUnitGroup> unitGroups = new HashSet<>();

	private final String shortName;
	private final String displayName;
	private final double factorToSiUnit;
	private final double offsetToSiUnit;
	private final PhysicalDimension physicalDimension;
	/**
	 * Library counterpart of the same conversion, used by OtxUnitUtil.getUnitConverter to convert
	 * values between two units.
	 */
	private final Unit<?> uomUnit;
	
	/**
	 * Null names or a null dimension throw; factor and offset are taken as given, so a factor of 0
	 * makes fromSiToUnit return infinity or NaN.
	 */
	public OtxUnit(String shortName, String displayName, double factorToSiUnit, double offsetToSiUnit, PhysicalDimension physicalDimension) {
		if (shortName == null) {
			throw new IllegalArgumentException("shortName must not be null!");
		}
		if (displayName == null) {
			throw new IllegalArgumentException("displayName must not be null!");
		}
		if (physicalDimension == null) {
			throw new IllegalArgumentException("physicalDimension must not be null!");
		}
		
		this.shortName = shortName;
		this.displayName = displayName;
		this.factorToSiUnit = factorToSiUnit;
		this.offsetToSiUnit = offsetToSiUnit;
		this.physicalDimension = physicalDimension;
		this.uomUnit = createUomUnit(shortName, displayName, factorToSiUnit, offsetToSiUnit, physicalDimension);
	}
	
	/**
	 * The OTX unit of a units library (JSR 385) unit: its symbol (else its text) as short name, its
	 * name (else the short name) as display name, its conversion to its system unit as factor and
	 * offset, and the exponents of its dimension's base quantities.
	 */
	public OtxUnit(Unit<?> unit) {
		// The factor is the converted value of one unit minus the converted zero, and the offset
		// is the converted zero; for degree Celsius to kelvin that gives 274.15 − 273.15 = 1 and
		// 273.15.
		this(shortNameOf(unit), unit.getName() != null ? unit.getName() : shortNameOf(unit),
				toSi(unit).convert(1.0) - toSi(unit).convert(0.0),
				toSi(unit).convert(0.0), dimensionOf(unit));
	}

	private static String shortNameOf(Unit<?> unit) {
		return unit.getSymbol() != null ? unit.getSymbol() : unit.toString();
	}

	/**
	 * The raw cast lets a wildcard-typed unit ask for a converter to its own system unit, which
	 * the generic signature would otherwise reject.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static UnitConverter toSi(Unit<?> unit) {
		return ((Unit) unit).getConverterTo(unit.getSystemUnit());
	}

	private static PhysicalDimension dimensionOf(Unit<?> unit) {
		// The units library returns null for a base dimension itself, so it is treated as that
		// dimension to the power 1; exponents of dimensions other than the seven looked up below
		// are not carried over.
		Map<? extends Dimension, Integer> base = unit.getDimension().getBaseDimensions();
		if (base == null) {
			base = Collections.singletonMap(unit.getDimension(), 1);
		}
		return new PhysicalDimension(exponent(base, Units.METRE), exponent(base, Units.KILOGRAM),
				exponent(base, Units.SECOND), exponent(base, Units.AMPERE), exponent(base, Units.KELVIN),
				exponent(base, Units.MOLE), exponent(base, Units.CANDELA));
	}

	/**
	 * Looks the exponent up by the base unit's dimension; a dimension absent from the map counts
	 * as 0.
	 */
	private static int exponent(Map<? extends Dimension, Integer> base, Unit<?> baseUnit) {
		Integer exponent = base.get(baseUnit.getDimension());
		return exponent == null ? 0 : exponent;
	}

	public static OtxUnitBuilder create() {
		return new OtxUnitBuilder();
	}
	
	private <T extends Quantity<T>> Unit<T> createUomUnit(String shortName, String displayName, double factorToSiUnit, double offsetToSiUnit, PhysicalDimension physicalDimension) {
		return OtxUnitUtil.buildUomUnit(shortName, displayName, factorToSiUnit, offsetToSiUnit, physicalDimension);
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		
		if (obj == null) {
			return false;
		}
		
		if (!(obj instanceof OtxUnit)) {
			return false;
		}
		
		final OtxUnit other = (OtxUnit) obj;
		
		// Names are compared first, so two units with the same conversion but different names are
		// unequal here although isLogicalSame holds for them.
		if (!this.shortName.equals(other.shortName)) {
			return false;
		}
		
		if (!this.getDisplayName().equals(other.getDisplayName())) {
			return false;
		}
		
		return this.isLogicalSame(other);
	}
	
	/**
	 * Inverse of fromUnitToSi; with factor 1 and offset 273.15, an SI value of 300 gives 26.85.
	 */
	public double fromSiToUnit(double siValue) {
		return (siValue - offsetToSiUnit) / factorToSiUnit;
	}
	
	public double fromUnitToSi(double unitValue) {
		return unitValue * factorToSiUnit + offsetToSiUnit;
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	public double getFactorToSiUnit() {
		return factorToSiUnit;
	}
	
	public double getOffsetToSiUnit() {
		return offsetToSiUnit;
	}
	
	public PhysicalDimension getPhysicalDimension() {
		return physicalDimension;
	}
	
	public String getShortName() {
		return shortName;
	}
	
	public Set<OtxUnitGroup> getUnitGroups() {
		return unitGroups;
	}
		
	public Unit<?> getUomUnit() {
		return uomUnit;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		
		// Uses only the conversion numbers and the dimension, which equal units share exactly, so
		// the hash agrees with equals; the factor is scaled by 1000 before rounding, so 0.001
		// contributes 1.
		result = prime * result + (int) Math.round((1000 * getFactorToSiUnit()));
		result = prime * result + (int) Math.round((1000 * getOffsetToSiUnit()));
		result = prime * result + getPhysicalDimension().hashCode();
		
		return result;
	}
	
	/**
	 * Exact double comparison, so a factor of 1.0000001 does not make a base unit.
	 */
	public boolean isBaseUnit() {
		return this.getFactorToSiUnit() == 1.0 &&
				this.getOffsetToSiUnit() == 0.0;
	}
	
	public boolean isCompatibleTo(OtxUnit other) {
		if (other == null) {
			return false;
		}
		
		return getPhysicalDimension().equals(other.getPhysicalDimension());
	}
	
	@Override
	public OtxBoolean isEqualTo(OtxValue other) {
		return this.equals(other) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}
	
	/**
	 * Compares factor and offset exactly, then the dimension; names are ignored.
	 */
	public boolean isLogicalSame(OtxUnit other) {
		if (other == null) {
			return false;
		}

		if (getFactorToSiUnit() != other.getFactorToSiUnit()) {
			return false;
		}

		if (getOffsetToSiUnit() != other.getOffsetToSiUnit()) {
			return false;
		}
		
		if (!isCompatibleTo(other)) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public OtxBoolean isNotEqualTo(OtxValue other) {
		return !this.equals(other) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}
	
	@Override
	public Iterator<OtxUnitGroup> iterator() {
		return unitGroups.iterator();
	}
	
	/**
	 * A unit has no numeric or boolean value, so these conversions return fixed defaults; only
	 * toOtxString carries data, the display name.
	 */
	@Override
	public OtxBoolean toOtxBoolean() {
		return OtxBoolean.FALSE;
	}
	
	@Override
	public OtxByteField toOtxByteField() {
		return new OtxByteField();
	}
	
	@Override
	public OtxFloat toOtxFloat() {
		return OtxFloat.DEFAULT_VALUE;
	}
	
	@Override
	public OtxInteger toOtxInteger() {
		return OtxInteger.DEFAULT_VALUE;
	}
	
	@Override
	public OtxString toOtxString() {
		return new OtxString(this.getDisplayName());
	}
	
	@Override
	public String toString() {
		return String.format("Unit( shortname: %s, displayName: %s, factor: %s, offset: %s, physicalDimension: %s )",
			this.getShortName(),
			this.getDisplayName(),
			this.getFactorToSiUnit(),
			this.getOffsetToSiUnit(),
			this.getPhysicalDimension()
		);
	}

	@Override
	public OtxDataType getOtxDataType() {
		return QuantityTypes.Unit;
	}

	@Override
	public boolean isPersistable() {
		return true;
	}
}
