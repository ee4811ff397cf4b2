/*
 * Common checked base for the library exceptions shown here, except
 * FloatingLicenseRequestException and InvalidLoginException; its constructors mirror those of
 * Exception.
 */
package com.quaterio.license.library.exception;

public class LicenseLibraryException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public LicenseLibraryException(){
		super();
	}

	public LicenseLibraryException(String message){
		super(message);      
	}

	public LicenseLibraryException(Throwable t){
		super(t);      
	}

	public LicenseLibraryException(String message, Throwable t){
		super(message,t);      
	}

}
