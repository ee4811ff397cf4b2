/*
 * Static helpers that turn decimal text into upper-case hexadecimal with a 0x prefix and back
 * again, each returning its input unchanged when the convert flag is false, plus an equality check
 * that compares byte arrays by content.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HexConverter {

	private final static Logger log = LoggerFactory.getLogger(HexConverter.class);

	static public String toHexString(String input, boolean convert) {
		if (!convert)
			return input;

		try {
			// For example "255" becomes "0xFF"; text that is not a decimal long is logged and
			// returned unchanged.
			return "0x" + Long.toHexString(Long.parseLong(input)).toUpperCase();
		} catch (Exception e) {
			log.warn("Failed to convert to radix", e);
		}
		return input;
	}

	static public String fromHexString(String input, boolean convert) {
		if (!convert)
			return input;

		try {
			// Only the first "0x" is removed and lower-case digits parse, so "0xff" gives "255";
			// on failure this returns null, not the input.
			return "" + Long.parseLong(input.replaceFirst("0x", ""), 16);
		} catch (Exception e) {
			// not a valid hex number
		}
		return null;
	}

	public static boolean valuesEqual(Object oldVal, Object value) {
		// Two byte arrays are equal when their lengths and every element match; any other pair
		// falls back to oldVal.equals.
		if (oldVal instanceof byte[] && value instanceof byte[]) {
			byte[] oldBytes = (byte[]) oldVal;
			byte[] newBytes = (byte[]) value;

			if (oldBytes.length != newBytes.length) {
				return false;
			}

			for (int i = 0; i < newBytes.length; ++i) {
				if (oldBytes[i] != newBytes[i])
					return false;
			}

			return true;
		}

		return oldVal.equals(value);
	}

}
