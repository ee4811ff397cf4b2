/*
 * Named collection of runtime configuration records. Records are added from a database record, or
 * from configuration data chosen by ID or by name, and they are removed by object, index, name or
 * all at once.
 */
package asam.d;

public interface MCDConfigurationRecords extends MCDNamedCollection {
	MCDConfigurationRecord addByConfigurationIDAndDbConfigurationData(
			MCDValue configurationId, MCDDbConfigurationData configurationData);

	MCDConfigurationRecord addByDbObject(MCDDbConfigurationRecord dbRecord);

	MCDConfigurationRecord addByNameAndDbConfigurationData(String name,
			MCDDbConfigurationData configurationData);

	MCDConfigurationRecord getItemByIndex(long index);

	MCDConfigurationRecord getItemByName(String name);

	void releaseEventHandler(long handlerId);

	void remove(MCDConfigurationRecord record);

	void removeAll();

	void removeByIndex(long index);

	void removeByName(String name);

	/**
	 * The returned long has the same type as the handler ID that releaseEventHandler takes.
	 */
	long setEventHandler(MCDEventHandler handler);
}
