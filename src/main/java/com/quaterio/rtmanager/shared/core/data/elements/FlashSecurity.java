package com.quaterio.rtmanager.shared.core.data.elements;

/**
 * Security data of a flash session: algorithm, header, checksum and signature.
 */
public interface FlashSecurity extends DbObject {

	String getValidity();

	String getSecurityMethod();

	String getChecksum();

	String getSignature();
}
