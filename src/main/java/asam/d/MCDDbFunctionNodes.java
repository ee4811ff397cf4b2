/*
 * Named collection of function nodes, addressed by long index or by name.
 */
package asam.d;

public abstract interface MCDDbFunctionNodes extends MCDNamedCollection {

	public abstract MCDDbFunctionNode getItemByIndex(long paramLong);

	public abstract MCDDbFunctionNode getItemByName(String paramString);
}
