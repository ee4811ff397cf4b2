/*
 * Exposes a physical dimension through seven int getters for its exponents.
 */
package asam.d;

public interface MCDDbPhysicalDimension extends MCDDbObject {
	int getCurrentExponent();
	int getLengthExponent();
	int getLuminousIntensity();
	int getMassExponent();
	int getMolarAmountExponent();
	int getTemperatureExponent();
	int getTimeExponent();
}
