/*
 * Configuration item with separate read and write audience states, each with enabled and disabled
 * audiences. It also has a physical default value, a count of decimal places and the item values
 * it can take, from getDbItemValues.
 */
package asam.d;

public abstract interface MCDDbOptionItem extends MCDDbConfigurationItem {

	public abstract MCDDbAdditionalAudiences getDbDisabledReadAdditionalAudiences();

	public abstract MCDDbAdditionalAudiences getDbDisabledWriteAdditionalAudiences();

	public abstract MCDDbAdditionalAudiences getDbEnabledReadAdditionalAudiences();

	public abstract MCDDbAdditionalAudiences getDbEnabledWriteAdditionalAudiences();

	public abstract MCDDbItemValues getDbItemValues();

	public abstract int getDecimalPlaces();

	public abstract MCDValue getPhysicalDefaultValue();

	public abstract MCDAudience getReadAudienceState();

	public abstract MCDAudience getWriteAudienceState();
}
