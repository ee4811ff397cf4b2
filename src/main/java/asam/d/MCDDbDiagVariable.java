/*
 * Database variable with relation type names, an int value type and a read-before-write flag.
 */
package asam.d;

public interface MCDDbDiagVariable extends MCDDbObject {
	MCDDatatypeAsciiStrings getDbRelationTypes()
			throws MCDException;

	int getValueType() throws MCDException;

	boolean isReadBeforeWrite();
}
