/*
 * Named collection of option items, addressed by long index or by name.
 */
package asam.d;

public abstract interface MCDDbOptionItems extends MCDNamedCollection {

	public abstract MCDDbOptionItem getItemByIndex(long paramLong);

	public abstract MCDDbOptionItem getItemByName(String paramString);
}
