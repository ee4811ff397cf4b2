/*
 * Named collection of system items read by long index or by name, with no declared checked
 * exceptions.
 */
package asam.d;

public interface MCDSystemItems extends MCDNamedCollection {

	public abstract MCDSystemItem getItemByIndex(long index);

	public abstract MCDSystemItem getItemByName(java.lang.String name);

}
