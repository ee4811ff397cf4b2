/*
 * Database configuration data bundling audiences, configuration records, base variants, variants,
 * special data groups and a version.
 */
package asam.d;

public interface MCDDbConfigurationData extends MCDDbObject {
	MCDDbAdditionalAudiences getDbAdditionalAudiences();

	MCDDbConfigurationRecords getDbConfigurationRecords();

	MCDDbEcuBaseVariants getDbEcuBaseVariants();

	MCDDbEcuVariants getDbEcuVariants();

	MCDDbSpecialDataGroups getDbSDGs();

	MCDVersion getVersion();
}
