/*
 * A LicenseLibraryException subtype, so a catch of the base type also catches it; it adds only its
 * own type and the base's four message and cause constructors.
 */
package com.quaterio.license.library.exception;

public class HardwareIdException extends LicenseLibraryException {
	
	private static final long serialVersionUID = 1L;

	public HardwareIdException(){
		super();
	}

	public HardwareIdException(String message, Throwable t){
		super(message,t);      
	}

	public HardwareIdException(String message){
		super(message);      
	}

	public HardwareIdException(Throwable t){
		super(t);      
	}
}
