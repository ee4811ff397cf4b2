package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

/**
 * A memory range of flash data: its bytes, start and end address, size and alignment.
 */
public interface AddressRange extends DbObject {

	byte[] getData();

	long getStartAddress() throws MCDRMException;

	long getEndAddress();

	long getSize();

	long getAlignment();
	long getCompressedSize() throws MCDRMException;
	long getUncompressedSize() throws MCDRMException;
}
