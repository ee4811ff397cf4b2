/*
 * Unnamed collection of item values, looked up by index, by string key or by physical constant
 * value.
 */
package asam.d;

public abstract interface MCDDbItemValues extends MCDCollection {
	public abstract MCDDbItemValue getItemByIndex(long paramLong);

	public abstract MCDDbItemValue getItemByKey(String paramString);

	public abstract MCDDbItemValue getItemByPhysicalConstantValue(
			MCDValue paramMCDValue);
}
