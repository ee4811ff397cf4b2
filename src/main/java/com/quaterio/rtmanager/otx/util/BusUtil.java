/*
 * Classifies VCI type strings into bus types by substring and renders bytes as uppercase hex.
 */
package com.quaterio.rtmanager.otx.util;

import com.quaterio.rtmanager.shared.core.data.BusType2;

public class BusUtil {
	
	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
	
	public static BusType2 parseBusType(String vciType) {		
		if (vciType == null) {
			return BusType2.UNKNOWN;
		}
		
		// First match wins in order CAN, KLINE, DOIP; matching is case-sensitive.
		return vciType.contains("CAN") ? BusType2.CAN : 
			vciType.contains("KLINE") ? BusType2.KLINE : 
				vciType.contains("DOIP") ? BusType2.DOIP : BusType2.UNKNOWN;
	}

	public static String toHexString(byte[] data) {
		
		StringBuilder builder = new StringBuilder(data.length * 2);
		
		for (byte b : data) {
			// Masking undoes sign extension: byte 0xA5 gives "A5".
			builder.append(HEX_DIGITS[(b >> 4) & 0x0F]);
			builder.append(HEX_DIGITS[b & 0x0F]);
		}
		
		return builder.toString();
	}
}
