/*
 * Runtime configuration item pairing its database definition with a current value and an error
 * state.
 */
package asam.d;

public interface MCDConfigurationItem extends MCDNamedObject {
	MCDDbConfigurationItem getDbObject();

	MCDError getError();

	MCDValue getItemValue();

	boolean hasError();
}
