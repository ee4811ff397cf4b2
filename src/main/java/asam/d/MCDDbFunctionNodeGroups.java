/*
 * Named collection of function node groups, addressed by long index or by name.
 */
package asam.d;

public abstract interface MCDDbFunctionNodeGroups extends MCDNamedCollection {

	public abstract MCDDbFunctionNodeGroup getItemByIndex(long paramLong);

	public abstract MCDDbFunctionNodeGroup getItemByName(String paramString);
}
