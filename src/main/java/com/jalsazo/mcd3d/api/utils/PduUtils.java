package com.jalsazo.mcd3d.api.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import com.jalsazo.mcd3d.api.d.In2sMCDRequestParameter;
import com.jalsazo.mcd3d.api.d.In2sMCDRequestParameters;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

/**
 * Orders request parameters by their position in the PDU and builds the PDU from their coded
 * values.
 */
public class PduUtils {

	private PduUtils() {
	}

	/**
	 * The parameters ordered by byte position, then bit position. A parameter without a byte
	 * position keeps its place behind the parameter before it.
	 */
	public static Vector collectParams(In2sMCDRequestParameters params) {
		List<long[]> keys = new ArrayList<long[]>();
		Vector<In2sMCDRequestParameter> result = new Vector<In2sMCDRequestParameter>();
		long lastBytePos = -1;
		long lastBitPos = 0;
		for (long i = 0; i < params.getCount(); i++) {
			In2sMCDRequestParameter p = (In2sMCDRequestParameter) params.getItemByIndex(i);
			int bytePos = p.myDbParameter.myBytePosition;
			if (bytePos >= 0) {
				lastBytePos = bytePos;
				lastBitPos = p.getBitPos();
			}
			long[] key = { lastBytePos, lastBitPos, i };
			int at = keys.size();
			while (at > 0 && (keys.get(at - 1)[0] > key[0]
					|| (keys.get(at - 1)[0] == key[0] && keys.get(at - 1)[1] > key[1]))) {
				at--;
			}
			keys.add(at, key);
			result.add(at, p);
		}
		return result;
	}

	/**
	 * The PDU of the parameters: each coded value is placed at its byte position (behind the
	 * previous parameter where it has none); a value that is not byte aligned is ORed in,
	 * right-aligned at its bit position.
	 */
	public static byte[] buildPdu(In2sMCDRequestParameters params) throws In2sMCDProgramViolationException {
		byte[] pdu = new byte[0];
		int end = 0;
		for (Object o : collectParams(params)) {
			In2sMCDRequestParameter p = (In2sMCDRequestParameter) o;
			byte[] value = p.getPDU();
			int bytePos = p.myDbParameter.myBytePosition >= 0 ? p.myDbParameter.myBytePosition : end;
			int bitPos = p.getBitPos();
			int bitLength = p.getBitLength();
			if (bitPos == 0 && (bitLength < 0 || bitLength % 8 == 0)) {
				pdu = ensure(pdu, bytePos + value.length);
				System.arraycopy(value, 0, pdu, bytePos, value.length);
				end = Math.max(end, bytePos + value.length);
			} else {
				int bytes = (bitPos + bitLength + 7) / 8;
				pdu = ensure(pdu, bytePos + bytes);
				long bits = 0;
				for (byte b : value) {
					bits = (bits << 8) | (b & 0xFF);
				}
				bits = (bits & ((1L << bitLength) - 1)) << bitPos;
				for (int k = 0; k < bytes; k++) {
					pdu[bytePos + bytes - 1 - k] |= (byte) (bits >> (8 * k));
				}
				end = Math.max(end, bytePos + bytes);
			}
		}
		return pdu;
	}

	private static byte[] ensure(byte[] pdu, int length) {
		if (pdu.length >= length) {
			return pdu;
		}
		byte[] larger = new byte[length];
		System.arraycopy(pdu, 0, larger, 0, pdu.length);
		return larger;
	}
}
