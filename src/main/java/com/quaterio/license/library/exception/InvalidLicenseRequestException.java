/*
 * Subtype of LicenseLibraryException that adds no state; its four constructors pass message and
 * cause straight to the base, so catching the base type also catches it.
 */
package com.quaterio.license.library.exception;

public class InvalidLicenseRequestException extends LicenseLibraryException {

	private static final long serialVersionUID = 1L;
	
	public InvalidLicenseRequestException(){
		super();
	}

	public InvalidLicenseRequestException(String message, Throwable t){
		super(message,t);      
	}

	public InvalidLicenseRequestException(String message){
		super(message);      
	}

	public InvalidLicenseRequestException(Throwable t){
		super(t);      
	}

}
