/*
 * Collects the fields of an OtxUnit through chained setters and builds it in finish(). A fresh
 * builder yields a dimensionless unit with empty names, factor 1.0 and offset 0.0, so unset fields
 * keep those defaults. The String and PhysicalDimension setters reject null with
 * IllegalArgumentException, while the two doubles take any value.
 */
package com.quaterio.otx.common.value.values.quantity.util;

import com.quaterio.otx.common.value.values.quantity.OtxUnit;
import com.quaterio.otx.common.value.values.quantity.PhysicalDimension;

/** Builder for {@link OtxUnit} */
public class OtxUnitBuilder {

	private String displayName;
	private String shortName;
	private double factorToSiUnit;
	private double offsetToSiUnit;
	private PhysicalDimension physicalDimension;

	public OtxUnitBuilder() {

		displayName = "";
		shortName = "";
		// Factor 1.0 with offset 0.0 leaves values unchanged, so an untouched builder describes a
		// unit equal to its SI unit.
		factorToSiUnit = 1.0;
		offsetToSiUnit = 0.0;
		physicalDimension = PhysicalDimension.DIMENSION_LESS;
	}

	/**
	 * Each call builds a new OtxUnit from the current fields, so one builder can produce several
	 * units; note the constructor takes the short name before the display name.
	 */
	public OtxUnit finish() {

		return new OtxUnit(shortName, displayName, factorToSiUnit, offsetToSiUnit, physicalDimension);
	}

	public OtxUnitBuilder setDisplayName(final String displayName) {

		// Rejecting null keeps the empty-string default as the only placeholder, so finish() never
		// passes a null name.
		if (displayName == null)
			throw new IllegalArgumentException();

		this.displayName = displayName;
		return this;
	}

	/**
	 * No range check: zero, negative, NaN or infinite factors pass straight to the OtxUnit
	 * constructor.
	 */
	public OtxUnitBuilder setFactorToSiUnit(final double factorToSiUnit) {

		this.factorToSiUnit = factorToSiUnit;
		return this;
	}

	public OtxUnitBuilder setOffsetToSiUnit(final double offsetToSiUnit) {

		this.offsetToSiUnit = offsetToSiUnit;
		return this;
	}

	public OtxUnitBuilder setPhysicalDimension(final PhysicalDimension physicalDimension) {

		// Null is rejected so finish() always has a dimension, DIMENSION_LESS by default.
		if (physicalDimension == null)
			throw new IllegalArgumentException();

		this.physicalDimension = physicalDimension;
		return this;
	}

	public OtxUnitBuilder setShortName(final String shortName) {

		if (shortName == null)
			throw new IllegalArgumentException();

		this.shortName = shortName;
		return this;
	}
}
