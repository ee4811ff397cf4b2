/*
 * Named collection of physical interface links, addressed by long index or by name.
 */
package asam.d;

public abstract interface MCDDbPhysicalInterfaceLinks extends
		MCDNamedCollection {
	public abstract MCDDbPhysicalInterfaceLink getItemByIndex(long paramLong);

	public abstract MCDDbPhysicalInterfaceLink getItemByName(String paramString);
}
