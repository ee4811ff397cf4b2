/*
 * A binary value whose content can also be set as bytes, with a prepare flag, and which also
 * serves as a DbRequest.
 */
package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

public interface WritableBinaryValue extends DbParameterContainer, BinaryValue, DbRequest {
	/**
	 * Sets the content as bytes.
	 */
	void setBytes(byte[] bytes, boolean prepare) throws MCDRMException;
}
