/*
 * Distinct type under LicenseLibraryException, not a java.io.FileNotFoundException, with no added
 * state; message and cause go straight to the base.
 */
package com.quaterio.license.library.exception;

public class LicenseFileNotFoundException extends LicenseLibraryException {

	private static final long serialVersionUID = 1L;
	
	public LicenseFileNotFoundException(){
		super();
	}

	public LicenseFileNotFoundException(String message, Throwable t){
		super(message,t);      
	}

	public LicenseFileNotFoundException(String message){
		super(message);      
	}

	public LicenseFileNotFoundException(Throwable t){
		super(t);      
	}

}
