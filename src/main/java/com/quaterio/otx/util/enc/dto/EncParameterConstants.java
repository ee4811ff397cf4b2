package com.quaterio.otx.util.enc.dto;

import java.io.Serializable;

/**
 * Keys for the EncParameters map. ENCRYPTION_SERVICE_IMPL must hold an EncService, because
 * ArchiveParameters casts it to one.
 */
public interface EncParameterConstants extends Serializable{
	/**
	 * encryption key. 
	 */
	public static final String ENCRYPTION_KEY = "ENCRYPTION_KEY";
	/**
	 * extraction allowed
	 */
	public static final String EXTRACTION_ALLOWED = "EXTRACTION_ALLOWED";
	
	/**
	 * Specifies whether to encrypt response or not
	 */
	public static final String ENCRYPT_RESPONSE = "ENCRYPT_RESPONSE";

	/**
	 * Encryption Service implementation
	 */
	public static final String ENCRYPTION_SERVICE_IMPL = "ENCRYPTION_SERVICE_IMPL";
}
