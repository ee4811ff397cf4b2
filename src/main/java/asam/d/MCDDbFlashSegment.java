/*
 * A segment's raw bytes, compressed and uncompressed sizes, and its source start and end
 * addresses.
 */
package asam.d;

public interface MCDDbFlashSegment extends MCDDbObject {
	byte[] getBinaryData() throws MCDException;
	long getCompressedSize() throws MCDException;
	long getSourceEndAddress() throws MCDException;
	long getSourceStartAddress() throws MCDException;
	long getUncompressedSize() throws MCDException;
}
