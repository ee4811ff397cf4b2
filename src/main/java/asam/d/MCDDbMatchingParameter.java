/*
 * Pairs a diag-com primitive and a response parameter with the value expected from them.
 */
package asam.d;

public abstract interface MCDDbMatchingParameter extends MCDObject {

	public abstract MCDDbDiagComPrimitive getDbDiagComPrimitive();

	public abstract MCDDbResponseParameter getDbResponseParameter();

	public abstract MCDValue getExpectedValue();
}
