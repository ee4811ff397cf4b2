/*
 * Named collection adding a typed index lookup for MCDDbFlashIdent.
 */
package asam.d;

public interface MCDDbFlashIdents extends MCDNamedCollection {
	MCDDbFlashIdent getItemByIndex(long index) throws MCDException;
}
