/*
 * Checked exception outside LicenseLibraryException, built only from a message.
 */
package com.quaterio.license.library.exception;

public class InvalidLoginException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidLoginException(String message) {
		super(message);
	}

}
