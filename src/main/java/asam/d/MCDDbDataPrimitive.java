/*
 * Database data primitive adding an access level, audiences, special data groups, an int
 * repetition mode, and related primitives chosen by a relation type string.
 */
package asam.d;

public interface MCDDbDataPrimitive extends MCDDbDiagComPrimitive {
	MCDDbAccessLevel getAccessLevel() throws MCDException;

	MCDAudience getAudienceState();

	MCDDbAdditionalAudiences getDbDisabledAdditionalAudiences();

	MCDDbAdditionalAudiences getDbEnabledAdditionalAudiences();

	MCDDbSpecialDataGroups getDbSDGs();

	MCDDbDataPrimitives getRelatedDataPrimitives(String relationType);

	int getRepetitionMode();
}
