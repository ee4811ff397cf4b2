/*
 * Describes a physical dimension as integer exponents of the seven SI base quantities: length,
 * mass, time, current, temperature, amount of substance and luminous intensity. Instances are
 * immutable; multiply adds exponents and divide subtracts them, each building a fresh instance
 * through the builder. equals and hashCode cover all seven exponents, which lets dimensions serve
 * as keys in UnitManager's base-unit table and lets OtxUnit test compatibility.
 */
package com.quaterio.otx.common.value.values.quantity;

import com.quaterio.otx.common.value.values.quantity.util.PhysicalDimensionBuilder;

public class PhysicalDimension {

	/**
	 * Exponent that marks a base quantity as absent; isScalar checks all seven exponents against
	 * it.
	 */
	public static final int SCALAR_EXPONENT = 0;

	public static final PhysicalDimension DIMENSION_LESS = new PhysicalDimensionBuilder().finish();
	
	private final int length;
	private final int mass;
	private final int time;
	private final int current;
	private final int temperature;
	private final int molarAmount;
	private final int luminousIntensity;

	/**
	 * Parameter order is length, mass, time, current, temperature, molar amount, luminous
	 * intensity, and OtxUnit's library-unit constructor passes its values in that order.
	 */
	public PhysicalDimension(int length, int mass, int time, int current, int temperature, int molarAmount, int luminousIntensity) {
		this.length = length;
		this.mass = mass;
		this.time = time;
		this.current = current;
		this.temperature = temperature;
		this.molarAmount = molarAmount;
		this.luminousIntensity = luminousIntensity;
	}
	
	public static PhysicalDimensionBuilder create() {
		return new PhysicalDimensionBuilder();
	}
	
	/**
	 * Dimension of a quotient: metres per second divided by seconds gives length 1 and time −1 − 1
	 * = −2, an acceleration. A null argument throws NullPointerException.
	 */
	public PhysicalDimension divide(PhysicalDimension other) {
		return PhysicalDimension.create()
			.setLength(this.getLength() - other.getLength())
			.setMass(this.getMass() - other.getMass())
			.setTime(this.getTime() - other.getTime())
			.setCurrent(this.getCurrent() - other.getCurrent())
			.setTemperature(this.getTemperature() - other.getTemperature())
			.setMolaramount(this.getMolarAmount() - other.getMolarAmount())
			.setLuminousintensity(this.getLuminousIntensity() - other.getLuminousIntensity())
			.finish();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		
		if (obj == null) {
			return false;
		}
		
		if (!(obj instanceof PhysicalDimension)) {
			return false;
		}
		
		final PhysicalDimension other = (PhysicalDimension) obj;
		
		if (getCurrent() != other.getCurrent()) {
			return false;
		}
		
		if (getLength() != other.getLength()) {
			return false;
		}
		
		if (getLuminousIntensity() != other.getLuminousIntensity()) {
			return false;
		}
		
		if (getMass() != other.getMass()) {
			return false;
		}
		
		if (getMolarAmount() != other.getMolarAmount()) {
			return false;
		}
		
		if (getTemperature() != other.getTemperature()) {
			return false;
		}
		
		if (getTime() != other.getTime()) {
			return false;
		}
		
		return true;
	}

	public int getCurrent() {
		return current;
	}

	public int getLength() {
		return length;
	}

	public int getLuminousIntensity() {
		return luminousIntensity;
	}

	public int getMass() {
		return mass;
	}

	public int getMolarAmount() {
		return molarAmount;
	}

	public int getTemperature() {
		return temperature;
	}

	public int getTime() {
		return time;
	}

	/**
	 * Folds in the same seven exponents that equals compares, so equal dimensions hash equally.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		
		result = prime * result + getCurrent();
		result = prime * result + getLength();
		result = prime * result + getLuminousIntensity();
		result = prime * result + getMass();
		result = prime * result + getMolarAmount();
		result = prime * result + getTemperature();
		result = prime * result + getTime();
		
		return result;
	}

	/**
	 * True only when every exponent is zero, as for a ratio such as metres per metre.
	 */
	public boolean isScalar() {
		return getCurrent() == SCALAR_EXPONENT &&
			getLength() == SCALAR_EXPONENT &&
			getLuminousIntensity() == SCALAR_EXPONENT &&
			getMass() == SCALAR_EXPONENT &&
			getMolarAmount() == SCALAR_EXPONENT &&
			getTemperature() == SCALAR_EXPONENT &&
			getTime() == SCALAR_EXPONENT;
	}
	
	/**
	 * Dimension of a product: newtons (mass 1, length 1, time −2) times metres give mass 1, length
	 * 2, time −2.
	 */
	public PhysicalDimension multiply(PhysicalDimension other) {
		return PhysicalDimension.create()
			.setLength(this.getLength() + other.getLength())
			.setMass(this.getMass() + other.getMass())
			.setTime(this.getTime() + other.getTime())
			.setCurrent(this.getCurrent() + other.getCurrent())
			.setTemperature(this.getTemperature() + other.getTemperature())
			.setMolaramount(this.getMolarAmount() + other.getMolarAmount())
			.setLuminousintensity(this.getLuminousIntensity() + other.getLuminousIntensity())
			.finish();
	}

	@Override
	public String toString() {
		// Uses the standard dimension symbols; Θ stands for temperature.
		return String.format("PhysicalDimension( L: %s, M: %s, T: %s, I: %s, \u0398: %s, N: %s, J: %s )",
			this.getLength(),
			this.getMass(),
			this.getTime(),
			this.getCurrent(),
			this.getTemperature(),
			this.getMolarAmount(),
			this.getLuminousIntensity()
		);
	}
}
