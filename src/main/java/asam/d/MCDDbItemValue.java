/*
 * One value entry, of the kind held in MCDDbItemValues. It has a string key, a physical constant
 * value, a description and a meaning, each with an ID string, and a rule string. It also carries
 * its audience state, enabled and disabled audiences, and special data groups.
 */
package asam.d;

public abstract interface MCDDbItemValue extends MCDObject {

	public abstract MCDAudience getAudienceState();

	public abstract MCDDbAdditionalAudiences getDbDisabledAdditionalAudiences();

	public abstract MCDDbAdditionalAudiences getDbEnabledAdditionalAudiences();

	public abstract MCDDbSpecialDataGroups getDbSDGs();

	public abstract String getDescription();

	public abstract String getDescriptionID();

	public abstract String getKey();

	public abstract String getMeaning();

	public abstract String getMeaningID();

	public abstract MCDValue getPhysicalConstantValue();

	public abstract String getRule();
}
