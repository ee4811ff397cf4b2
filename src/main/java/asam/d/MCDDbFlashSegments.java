/*
 * Named collection adding an index lookup typed to MCDDbFlashSegment.
 */
package asam.d;

public interface MCDDbFlashSegments extends MCDNamedCollection {
	MCDDbFlashSegment getItemByIndex(long index) throws MCDException;
}
