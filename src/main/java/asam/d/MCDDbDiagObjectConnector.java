/*
 * Groups the trouble code, environment data, function communication and table row connectors of
 * one diagnostic object.
 */
package asam.d;

public interface MCDDbDiagObjectConnector extends MCDDbObject {
	MCDDbDiagTroubleCodeConnectors getDbDiagTroubleCodeConnectors();

	MCDDbEnvDataConnectors getDbEnvDataConnectors();

	MCDDbFunctionDiagComConnectors getDbFunctionDiagComConnectors();

	MCDDbTableRowConnectors getDbTableRowConnectors();
}
