/*
 * Base for database ECUs, adding a getter for their database locations.
 */
package asam.d;

public interface MCDDbEcu extends MCDDbObject {
	MCDDbLocations getDbLocations();
}
