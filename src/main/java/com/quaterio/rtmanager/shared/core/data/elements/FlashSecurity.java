package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

/**
 * Security data of a flash session: algorithm, header, checksum and signature.
 */
public interface FlashSecurity extends DbObject {

	String getValidity() throws MCDRMException;

	String getSecurityMethod() throws MCDRMException;

	String getChecksum() throws MCDRMException;

	String getSignature() throws MCDRMException;
}
