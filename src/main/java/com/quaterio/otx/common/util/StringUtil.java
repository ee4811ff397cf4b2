package com.quaterio.otx.common.util;

/**
 * Escape sequences in OTX string literals (backslash escapes as in Java: \n, \t, \r, \b, \f,
 * \", \', \\ and \\uXXXX).
 */
public final class StringUtil {

	private StringUtil() {
	}

	/**
	 * Tells whether the text holds at least one escape sequence that replaceEscape would replace.
	 */
	public static boolean containsEscape(String value) {
		if (value == null) {
			return false;
		}
		for (int i = 0; i < value.length() - 1; i++) {
			if (value.charAt(i) == '\\') {
				if (escapeLength(value, i) > 0) {
					return true;
				}
				i++;
			}
		}
		return false;
	}

	/**
	 * Replaces each escape sequence by the character it stands for; a backslash that starts no
	 * escape sequence stays as it is.
	 */
	public static String replaceEscape(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(value.length());
		int i = 0;
		while (i < value.length()) {
			char c = value.charAt(i);
			int len = c == '\\' ? escapeLength(value, i) : 0;
			if (len == 0) {
				out.append(c);
				i++;
				continue;
			}
			char e = value.charAt(i + 1);
			switch (e) {
			case 'n': out.append('\n'); break;
			case 't': out.append('\t'); break;
			case 'r': out.append('\r'); break;
			case 'b': out.append('\b'); break;
			case 'f': out.append('\f'); break;
			case 'u': out.append((char) Integer.parseInt(value.substring(i + 2, i + 6), 16)); break;
			default: out.append(e); break;
			}
			i += len;
		}
		return out.toString();
	}

	/** Length of the escape sequence at index i (which holds a backslash), or 0 if there is none. */
	private static int escapeLength(String value, int i) {
		if (i + 1 >= value.length()) {
			return 0;
		}
		char e = value.charAt(i + 1);
		if ("ntrbf\"'\\".indexOf(e) >= 0) {
			return 2;
		}
		if (e == 'u' && i + 6 <= value.length() && value.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}")) {
			return 6;
		}
		return 0;
	}
}
