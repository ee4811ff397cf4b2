/*
 * LicenseLibraryException subtype that can carry the system and NTP times as nullable Longs; the
 * message-only constructor leaves both null.
 */
package com.quaterio.license.library.exception;

public class InvalidTimeException extends LicenseLibraryException {
	private static final long serialVersionUID = 1L;
	private Long systemTime;
	private Long ntpTime;

	public InvalidTimeException(String message) {
		super(message);
	}

	public Long getNtpTime() {
		return ntpTime;
	}

	public Long getSystemTime() {
		return systemTime;
	}
	
	/**
	 * Takes ntpTime before systemTime.
	 */
	public InvalidTimeException(String message, Long ntpTime, Long systemTime) {
		super(message);
		this.ntpTime = ntpTime;
		this.systemTime = systemTime;
	}
}
