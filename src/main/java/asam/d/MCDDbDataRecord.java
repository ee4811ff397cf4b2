/*
 * Database data record carrying binary data with an int format code, a data ID, key, rule,
 * user-defined format, coding data reference, audiences and special data groups.
 */
package asam.d;

public interface MCDDbDataRecord extends MCDDbObject {
	MCDAudience getAudienceState();

	byte[] getBinaryData();

	int getDataFormat();

	MCDValue getDataID();

	MCDDbCodingData getDbCodingData();

	MCDDbAdditionalAudiences getDbDisabledAdditionalAudiences();

	MCDDbAdditionalAudiences getDbEnabledAdditionalAudiences();

	MCDDbSpecialDataGroups getDbSDGs();

	String getKey();

	String getRule();

	String getUserDefinedFormat();
}
