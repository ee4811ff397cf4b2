/*
 * Typed lookup of function diag-com connectors in a named collection, by long index or by name.
 */
package asam.d;

public abstract interface MCDDbFunctionDiagComConnectors extends
		MCDNamedCollection {

	public abstract MCDDbFunctionDiagComConnector getItemByIndex(long paramLong);

	public abstract MCDDbFunctionDiagComConnector getItemByName(String paramString);
}
