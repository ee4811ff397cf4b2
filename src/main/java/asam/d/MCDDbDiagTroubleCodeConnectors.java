/*
 * Named collection of trouble code connectors by index or name, with no exceptions declared.
 */
package asam.d;

public interface MCDDbDiagTroubleCodeConnectors extends MCDNamedCollection {
	MCDDbDiagTroubleCodeConnector getItemByIndex(long index);

	MCDDbDiagTroubleCodeConnector getItemByName(String name);
}
