/*
 * Runtime configuration record that holds raw record bytes beside its database definition, its ID
 * and data ID items, its option and system items, and the read and write primitives tied to it.
 * The bytes can be set in three ways: directly with setConfigurationRecord, from a database data
 * record, or through loadCodingData with a file name. Errors are reported both as a single error
 * and as a collection.
 */
package asam.d;

public interface MCDConfigurationRecord extends MCDNamedObject {
	String getActiveFileName();

	MCDConfigurationIdItem getConfigurationIdItem();

	byte[] getConfigurationRecord();

	MCDDataIdItem getDataIdItem();

	MCDDbConfigurationRecord getDbObject();

	MCDError getError();

	MCDErrors getErrors();

	MCDDatatypeAsciiStrings getMatchingFileNames();

	MCDOptionItems getOptionItems();

	MCDReadDiagComPrimitives getReadDiagComPrimitives();

	MCDSystemItems getSystemItems();

	MCDWriteDiagComPrimitives getWriteDiagComPrimitives();

	boolean hasError();

	void loadCodingData(String fileName);

	void removeReadDiagComPrimitives(MCDReadDiagComPrimitives primitives);

	void removeWriteDiagComPrimitives(MCDWriteDiagComPrimitives primitives);

	void setConfigurationRecord(byte[] record);

	void setConfigurationRecordByDbObject(MCDDbDataRecord dataRecord);
}
