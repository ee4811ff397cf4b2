/*
 * Set of boolean flags telling which audience groups an object is marked for.
 */
package asam.d;

public interface MCDAudience extends MCDObject {

	boolean isAfterMarket();

	boolean isAfterSales();

	boolean isDevelopment();

	boolean isManufacturing();

	boolean isSupplier();

}
