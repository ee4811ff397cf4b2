/*
 * A checksum's result value, with source start and end addresses and an uncompressed size.
 */
package asam.d;

public interface MCDDbFlashChecksum extends MCDDbObject {
	MCDValue getChecksumResult() throws MCDException;
	long getSourceEndAddress() throws MCDException;
	long getSourceStartAddress() throws MCDException;
	long getUncompressedSize() throws MCDException;
}
