/*
 * Static helpers for diagnostic error reporting and text formatting. logAndThrow adds detail from
 * the cause to the message, logs it and rethrows it as an MCDRMException. The other methods build
 * padding, parenthesized suffixes, hex dumps and wrapped, truncated text. They share only the
 * logger and keep no other state.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util;

import asam.d.MCDError;
import asam.d.MCDException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.McdRuntimeManager;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import lombok.SneakyThrows;

import java.util.StringTokenizer;

public class DiagnosticUtils {

	/**
	 * Entries are logged under the McdRuntimeManager logger name, so they appear with that class's
	 * output.
	 */
	private static final Logger log = LoggerFactory.getLogger(McdRuntimeManager.class);

	public static void logAndThrow(String message, Throwable cause, 
			MCERROR errorType) {
		// Delegates with logStacktrace true, so the cause's stack trace is always logged.
		logAndThrow(message, cause, errorType, true);
	}
	
	@SneakyThrows
	public static void logAndThrow(String message, Throwable cause, 
			MCERROR errorType, boolean logStacktrace) {
		
		// An MCDException adds its vendor code description in parentheses, e.g. "Read failed"
		// becomes "Read failed (timeout)"; a missing error or description leaves the message
		// unchanged.
		if (cause instanceof MCDException) {
			MCDException ex = (MCDException) cause;
			MCDError error = ex.getError();
			if (error != null) {
				String description = error.getVendorCodeDescription();
				if (description != null) {
					message += " ("+description+")";
				}
			}
		}
		else if (cause instanceof MCDRMException) {
			// For an MCDRMException the cause's toString is appended after a space.
			message += " "+cause;
		}
		
		if (logStacktrace) {
			log.error(message, cause);
		}
		else {
			log.error(message);		
		}
		
		// The cause is kept on the new exception, so callers get the extended message and the
		// original chain.
		throw new MCDRMException(message, errorType, cause);			
	}

	/**
	 * Create a string containing the given number of spaces.
	 * 
	 * @param space
	 *            the wanted number of spaces.
	 * @return a string with number of spaces
	 */
	public static String spaces(final int space) {
		// A zero or negative count gives an empty string instead of a NegativeArraySizeException.
		if (space <= 0) {
			return "";
		}
		char[] spacedArryChar = new char[space];
		for (int i = 0; i < space; i++) {
			spacedArryChar[i] = ' ';
		}
		return new String(spacedArryChar);
	}

	public static String appendParenthesized(final String text, 
			final String extension) {
		if (extension == null || extension.isEmpty()) {
			return text;
		}
		return text + "(" + extension + ")";
	}

	public static String bytesToHex(byte[] data) {
		if (data == null || data.length == 0) {
			return "";
		}
		StringBuilder val = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			// Masking with 0xFF turns the byte into an unsigned value, e.g. -1 becomes 255 and
			// prints as FF; single digits get a leading zero, so {10, -1} yields "0A FF".
			String buf = Long.toHexString(data[i] & 0xFF).toUpperCase();
			if (i > 0) {
				val.append(" ");
			}
			if (buf.length() == 0) {
				val.append("00");
			}
			else if (buf.length() == 1) {
				val.append("0");
				val.append(buf);
			}
			else {
				val.append(buf);
			}
		}
		return val.toString();
	}

	/**
	 * Splits text at whitespace into lines of about maxLineLength, joined by separator. Text
	 * shorter than maxLineLength, or text that never needed a break, comes back unchanged, keeping
	 * its original whitespace.
	 */
	public static String wrapText(final String text, final int maxLineLength,
			final int maxLines, final String separator) {
		if (text.length() <= maxLineLength - 1) {
			return text;
		}

		// A line longer than this is closed before the next token even if that token would fit,
		// e.g. with maxLineLength 20 a line of 16 characters is ended.
		final int minimumLineLength = maxLineLength - 5;

		int lineCounter = 0;
		StringBuilder resultString = new StringBuilder();
		StringBuilder currentLine = new StringBuilder();
		StringTokenizer stringTokenizer = new StringTokenizer(text);

		while (stringTokenizer.hasMoreTokens()) {
			final String currentToken = stringTokenizer.nextToken();

			// A token of at least maxLineLength is never split: the pending line is flushed, the
			// token gets a line of its own, and a separator follows only if more tokens remain.
			if (currentToken.length() >= maxLineLength) {
				resultString.append(currentLine);
				if (currentLine.length() != 0) {
					lineCounter++;
					resultString.append(separator);
				}
				resultString.append(currentToken);

				if (stringTokenizer.hasMoreTokens()) {
					lineCounter++;
					resultString.append(separator);
				}
				currentLine = new StringBuilder();
			}
			else if (currentLine.length() > minimumLineLength
					&& currentLine.length() < maxLineLength) {
				resultString.append(currentLine);
				resultString.append(separator);
				lineCounter++;
				currentLine = new StringBuilder(currentToken);
			}
			else if (currentLine.length() + currentToken.length() + 1 > maxLineLength) {
				resultString.append(currentLine);
				resultString.append(separator);
				lineCounter++;
				currentLine = new StringBuilder(currentToken);
			}
			else {
				if (currentLine.length() > 0) {
					currentLine.append(" ");
				}
				currentLine.append(currentToken);
			}
			// Checked after each token. Once maxLines separators are written, "..." follows the
			// last separator and the line being built is dropped, so maxLines 2 gives two lines
			// and then "...".
			if (lineCounter >= maxLines) {
				// stop
				return resultString.append("...").toString();
			}
		}
		if (currentLine.length() != 0) {
			resultString.append(currentLine);
		}

		// No break was made, so the original string is returned rather than the copy rebuilt from
		// tokens.
		if (lineCounter == 0) {
			return text;
		}

		return resultString.toString();
	}

}
