/*
 * Named collection of database configuration records, looked up by index, by name, or by a
 * configuration ID passed as an MCDValue.
 */
package asam.d;

public interface MCDDbConfigurationRecords extends MCDNamedCollection {
	MCDDbConfigurationRecord getItemByConfigurationID(MCDValue configurationId);

	MCDDbConfigurationRecord getItemByIndex(long index);

	MCDDbConfigurationRecord getItemByName(String name);
}
