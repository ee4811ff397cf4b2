/*
 * Checked exception, separate from LicenseLibraryException, that reports a FloatingExceptionCause
 * alongside the wrapped throwable; its message is taken from that throwable.
 */
package com.quaterio.license.library.exception;

public class FloatingLicenseRequestException extends Exception {

	private static final long serialVersionUID = 1L;
	private final FloatingExceptionCause exceptionCause;
	
	public enum FloatingExceptionCause {NO_FLOATING_PROFILES_DEFINED,NO_AVILABLE_LICENSES, SERVER_ERROR;
		
	}

	public FloatingLicenseRequestException(FloatingExceptionCause cause, Throwable e) {
		super(e);
		this.exceptionCause = cause;
	}
	
	public FloatingExceptionCause getExceptionCause() {
		return this.exceptionCause;
	}
	

}
