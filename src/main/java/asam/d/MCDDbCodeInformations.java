/*
 * Code information entries looked up by index or name, although the type extends MCDCollection
 * rather than a named collection.
 */
package asam.d;

public interface MCDDbCodeInformations extends MCDCollection {
	MCDDbCodeInformation getItemByIndex(long index);

	MCDDbCodeInformation getItemByName(String name);
}
