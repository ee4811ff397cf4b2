/*
 * Links a base variant and its variants to diagnostic object connectors. A connector is looked up
 * by a location, and the locations for that lookup are listed separately.
 */
package asam.d;

public interface MCDDbComponentConnector extends MCDObject {
	MCDDbDiagObjectConnector getDbDiagObjectConnector(MCDDbLocation location);

	MCDDbEcuBaseVariant getDbEcuBaseVariant();

	MCDDbEcuVariants getDbEcuVariants();

	MCDDbLocations getDbLocationsForDiagObjectConnector();
}
