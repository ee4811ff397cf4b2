/*
 * Builds a PhysicalDimension from seven integer exponents set through chained setters. Every
 * exponent starts at 0, which describes a dimensionless quantity, and finish() passes them to the
 * constructor in the order length, mass, time, current, temperature, molar amount, luminous
 * intensity. For example setLength(1).setTime(-1).finish() yields exponents (1, 0, -1, 0, 0, 0,
 * 0). Setters replace the stored exponent rather than adding to it and accept any int, including
 * negatives.
 */
package com.quaterio.otx.common.value.values.quantity.util;

import com.quaterio.otx.common.value.values.quantity.PhysicalDimension;

/** Builder for {@link PhysicalDimension} */
public class PhysicalDimensionBuilder {

	private int lengthexp;
	private int massexp;
	private int timeexp;
	private int currentexp;
	private int temperatureexp;
	private int molaramountexp;
	private int luminousintensityexp;

	public PhysicalDimensionBuilder() {

		// Explicit zeros repeat Java's int default but make the dimensionless starting point
		// visible.
		lengthexp = 0;
		massexp = 0;
		timeexp = 0;
		currentexp = 0;
		temperatureexp = 0;
		molaramountexp = 0;
		luminousintensityexp = 0;
	}

	/**
	 * The argument order here must match the PhysicalDimension constructor; swapping two arguments
	 * would silently create a different dimension.
	 */
	public PhysicalDimension finish() {

		return new PhysicalDimension(lengthexp, massexp, timeexp, currentexp, temperatureexp, molaramountexp,
				luminousintensityexp);
	}

	/**
	 * Calling a setter twice keeps only the last value, so setCurrent(2) after setCurrent(1)
	 * stores 2, not 3.
	 */
	public PhysicalDimensionBuilder setCurrent(final int current) {

		this.currentexp = current;
		return this;
	}

	public PhysicalDimensionBuilder setLength(final int length) {

		this.lengthexp = length;
		return this;
	}

	public PhysicalDimensionBuilder setLuminousintensity(final int luminousintensity) {

		this.luminousintensityexp = luminousintensity;
		return this;
	}

	public PhysicalDimensionBuilder setMass(final int mass) {

		this.massexp = mass;
		return this;
	}

	public PhysicalDimensionBuilder setMolaramount(final int molaramount) {

		this.molaramountexp = molaramount;
		return this;
	}

	public PhysicalDimensionBuilder setTemperature(final int temperature) {

		this.temperatureexp = temperature;
		return this;
	}

	public PhysicalDimensionBuilder setTime(final int time) {

		this.timeexp = time;
		return this;
	}
}
