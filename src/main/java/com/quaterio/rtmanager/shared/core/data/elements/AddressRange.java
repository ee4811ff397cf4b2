package com.quaterio.rtmanager.shared.core.data.elements;

/**
 * A memory range of flash data: its bytes, start and end address, size and alignment.
 */
public interface AddressRange extends DbObject {

	byte[] getData();

	long getStartAddress();

	long getEndAddress();

	long getSize();

	long getAlignment();
	long getCompressedSize();
	long getUncompressedSize();
}
