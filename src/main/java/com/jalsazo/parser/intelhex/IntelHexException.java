package com.jalsazo.parser.intelhex;

import com.jalsazo.parser.ParseException;

/**
 * An Intel HEX file could not be parsed or written.
 */
public class IntelHexException extends ParseException {

	private static final long serialVersionUID = 1L;

	public IntelHexException(int ln, byte errorCode, long zExpected, long zFound) {
		super(ln, errorCode, zExpected, zFound, 0);
	}

	public IntelHexException(String message) {
		super(0, (byte) 0, 0, 0, 0);
		detailMesg = message;
	}
}
