/*
 * Typed LicenseLibraryException with no extra fields; each of the four constructors forwards to
 * the matching base constructor, so callers can catch it alone or through the base.
 */
package com.quaterio.license.library.exception;

public class LicenseDecryptionException extends LicenseLibraryException {
	private static final long serialVersionUID = 1L;
	
	public LicenseDecryptionException(){
		super();
	}

	public LicenseDecryptionException(String message, Throwable t){
		super(message,t);      
	}

	public LicenseDecryptionException(String message){
		super(message);      
	}

	public LicenseDecryptionException(Throwable t){
		super(t);      
	}
}
