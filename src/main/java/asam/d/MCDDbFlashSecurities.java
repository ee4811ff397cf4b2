/*
 * Named collection adding a typed index lookup for MCDDbFlashSecurity.
 */
package asam.d;

public interface MCDDbFlashSecurities extends MCDNamedCollection {
	MCDDbFlashSecurity getItemByIndex(long index) throws MCDException;
}
