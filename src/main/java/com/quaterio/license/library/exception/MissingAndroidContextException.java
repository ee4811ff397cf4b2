/*
 * Another no-state subtype of LicenseLibraryException whose constructors forward message and cause
 * unchanged, so it can be caught on its own or as the base type.
 */
package com.quaterio.license.library.exception;

public class MissingAndroidContextException extends LicenseLibraryException {
	private static final long serialVersionUID = 1L;
	
	public MissingAndroidContextException(){
		super();
	}

	public MissingAndroidContextException(String message, Throwable t){
		super(message,t);      
	}

	public MissingAndroidContextException(String message){
		super(message);      
	}

	public MissingAndroidContextException(Throwable t){
		super(t);      
	}
}
