/*
 * Database definition of a configuration record: its byte length, configuration ID and its items,
 * data records with a default, option and system items, audiences and special data groups. Read
 * and write primitives are not fixed; each is looked up for a given MCDDbLocation.
 */
package asam.d;

public interface MCDDbConfigurationRecord extends MCDDbObject {
	MCDAudience getAudienceState();

	long getByteLength();

	MCDValue getConfigurationID();

	MCDDbConfigurationIdItem getDbConfigurationIdItem();

	MCDDbDataIdItem getDbDataIdItem();

	MCDDbDataRecords getDbDataRecords();

	MCDDbDataRecord getDbDefaultDataRecord();

	MCDDbAdditionalAudiences getDbDisabledAdditionalAudiences();

	MCDDbAdditionalAudiences getDbEnabledAdditionalAudiences();

	MCDDbOptionItems getDbOptionItems();

	MCDDbDiagComPrimitives getDbReadDiagComPrimitives(
			MCDDbLocation location);

	MCDDbSpecialDataGroups getDbSDGs();

	MCDDbSystemItems getDbSystemItems();

	MCDDbDiagComPrimitives getDbWriteDiagComPrimitives(
			MCDDbLocation location);
}
