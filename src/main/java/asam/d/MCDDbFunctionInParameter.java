/*
 * Database object that links a function input to a request parameter, a unit, a diag-com connector
 * and an int data-type code.
 */
package asam.d;

public abstract interface MCDDbFunctionInParameter extends MCDDbObject {

	public abstract int getDataType();

	public abstract MCDDbFunctionDiagComConnector getDbFunctionDiagComConnector();

	public abstract MCDDbRequestParameter getDbRequestParameter();

	public abstract MCDDbUnit getDbUnit();
}
