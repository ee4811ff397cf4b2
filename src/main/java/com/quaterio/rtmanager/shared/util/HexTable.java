package com.quaterio.rtmanager.shared.util;

/**
 * Two-digit upper-case hex text of every byte value, indexed by the unsigned byte.
 */
public final class HexTable {

	public static final String[] BYTE_STRINGS = new String[256];

	static {
		for (int i = 0; i < BYTE_STRINGS.length; i++) {
			BYTE_STRINGS[i] = String.format("%02X", i);
		}
	}

	private HexTable() {
	}
}
