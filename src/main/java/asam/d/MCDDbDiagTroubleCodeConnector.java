/*
 * Pairs a database trouble code with a database fault memory.
 */
package asam.d;

public interface MCDDbDiagTroubleCodeConnector extends MCDDbObject {
	MCDDbDiagTroubleCode getDbDiagTroubleCode();

	MCDDbFaultMemory getDbFaultMemory();
}
