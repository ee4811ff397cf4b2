/*
 * Output counterpart of MCDDbFunctionInParameter that links a function output to a response
 * parameter, a unit, a connector and a data-type code.
 */
package asam.d;

public abstract interface MCDDbFunctionOutParameter extends MCDDbObject {

	public abstract int getDataType();

	public abstract MCDDbFunctionDiagComConnector getDbFunctionDiagComConnector();

	public abstract MCDDbResponseParameter getDbResponseParameter();

	public abstract MCDDbUnit getDbUnit();
}
