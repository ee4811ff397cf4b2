/*
 * Builds random strings by drawing each character uniformly from a caller-supplied charset with
 * one shared SecureRandom; the getters return preset charsets to draw from.
 */
package com.quaterio.otx.util.str;

import java.security.SecureRandom;

public class RandomStringGenerator {

	private static final SecureRandom RANDOM = new SecureRandom();

	public static final String DIGITS = "0123456789";
	public static final String SPECIAL_CHARS = "!@#$%^&*_";
	public static final String UPPER_CASE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * Derived from the upper-case set, giving a to z.
	 */
	public static final String LOWER_CASE_CHARS = UPPER_CASE_CHARS.toLowerCase();

	public static String getAlphaNumericChars() {
		return UPPER_CASE_CHARS + DIGITS + LOWER_CASE_CHARS;
	}

	public static String getDefaultAlphaNumericSpecialChars() {
		return UPPER_CASE_CHARS + DIGITS + SPECIAL_CHARS + LOWER_CASE_CHARS;
	}

	public static String getRandomString(String charset, int length) {
		// elevation is 10 raised to the digit count of the charset size.
		Double elevation = Math.pow(10,
				String.valueOf(charset.length()).length());
		// A negative length throws NegativeArraySizeException, and zero returns an empty string.
		char[] text = new char[length];

		for (int i = 0; i < length; i++) {
			// An empty charset makes nextInt throw IllegalArgumentException.
			int nextCharIndex = RANDOM.nextInt(charset.length());
			// nextInt already returns 0 to length minus 1, so the modulo leaves the index
			// unchanged; with the 62-character alphanumeric set, index 61 gives 'z'.
			text[i] = charset.charAt(nextCharIndex % charset.length());
		}
		return new String(text);
	}
	
	public static String getAlphaLower() {
		return LOWER_CASE_CHARS;
	}

	public static String getAlphaUpper() {
		return UPPER_CASE_CHARS;
	}

	public static String getDigitsString() {
		return DIGITS;
	}

	public static String getSpecialChars() {
		return SPECIAL_CHARS;
	}
}
