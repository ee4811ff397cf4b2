/*
 * Named collection of database configuration data, looked up by index or by name.
 */
package asam.d;

public interface MCDDbConfigurationDatas extends MCDNamedCollection {
	MCDDbConfigurationData getItemByIndex(long index);

	MCDDbConfigurationData getItemByName(String name);
}
