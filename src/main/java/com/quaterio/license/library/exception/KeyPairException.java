/*
 * Adds only its type to LicenseLibraryException, forwarding message and cause to the base, so
 * handlers of the base type receive it too.
 */
package com.quaterio.license.library.exception;

public class KeyPairException extends LicenseLibraryException {

	private static final long serialVersionUID = 1L;
	
	public KeyPairException(){
		super();
	}

	public KeyPairException(String message, Throwable t){
		super(message,t);      
	}

	public KeyPairException(String message){
		super(message);      
	}

	public KeyPairException(Throwable t){
		super(t);      
	}

}
