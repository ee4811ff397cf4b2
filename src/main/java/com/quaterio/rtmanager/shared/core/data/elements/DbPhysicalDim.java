package com.quaterio.rtmanager.shared.core.data.elements;

/**
 * A physical dimension as the exponents of the SI base units.
 */
public interface DbPhysicalDim extends DbObject {

	int getCurrentExponent();

	int getLengthExponent();

	int getLuminousIntensity();

	int getMassExponent();

	int getMolarAmountExponent();

	int getTemperatureExponent();

	int getTimeExponent();
}
