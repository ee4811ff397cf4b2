/*
 * Configuration item whose value is set directly or from a DB item value, which it can also look
 * up as a match.
 */
package asam.d;

public interface MCDOptionItem extends MCDConfigurationItem {
    int getDecimalPlaces();

    MCDDbItemValue getMatchingDbItemValue();

    void setItemValue(MCDValue value);

    void setItemValueByDbObject(MCDDbItemValue dbItemValue);
}
