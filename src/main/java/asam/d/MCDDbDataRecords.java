/*
 * Named collection of data records, found by index, name, key string or data ID.
 */
package asam.d;

public interface MCDDbDataRecords extends MCDNamedCollection {
	MCDDbDataRecord getItemByDataID(MCDValue dataId);

	MCDDbDataRecord getItemByIndex(long index);

	MCDDbDataRecord getItemByKey(String key);

	MCDDbDataRecord getItemByName(String name);
}
