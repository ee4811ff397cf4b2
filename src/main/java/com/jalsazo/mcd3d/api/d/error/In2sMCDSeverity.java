package com.jalsazo.mcd3d.api.d.error;

import asam.d.MCDSeverity;

/**
 * The severity of an error.
 * <p>
 * This class extends {@link MCDSeverity}.
 */
public class In2sMCDSeverity extends MCDSeverity {
	/**
	 * Returns the severity of an error, given as its textual representation.
	 * 
	 * @param severity Severity.
	 * @return String value of severity.
	 */
	public static String getSeverityName(int severity) {
		// Only 2049 to 2053 have names. Any other value, including 0 or a negative one, returns
		// "UNKNOWN" and never null.
		switch (severity) {
			case 2049:
				return "MESSAGE";
			case 2050:
				return "WARNING";
			case 2051:
				return "ERROR";
			case 2052:
				return "FATAL_ERROR";
			case 2053:
				return "TERMINATE";
		}
		return "UNKNOWN";
	}
}
