/*
 * LicenseLibraryException subtype carrying no extra data; the four constructors only pass message
 * and cause through, so base-type handlers also catch it.
 */
package com.quaterio.license.library.exception;

public class LicenseServerException extends LicenseLibraryException {

	private static final long serialVersionUID = 1L;
	
	public LicenseServerException(){
		super();
	}

	public LicenseServerException(String message){
		super(message);      
	}

	public LicenseServerException(Throwable t){
		super(t);      
	}

	public LicenseServerException(String message, Throwable t){
		super(message,t);      
	}
}
