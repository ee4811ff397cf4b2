package com.jalsazo.parser.binary;

import com.jalsazo.parser.ParseException;

/** 
 * A Hex-Binary parse exceptiom indiactes
 * that the hex data was not filled
 * with valid pairs.
 * 
 * A pair must contain two hex digits 0-f or 0-F
 */

public class OddLengthParseException extends ParseException {

	private static final long serialVersionUID = 1L;

	public static final byte ERR_ODD_LENGTH			= 6;
	
	/**
	 * Constructor needed to handle the nested call of base class
	 * 
	 * @param ln
	 */
	public OddLengthParseException(int ln, byte errorCode, long zExpected, long zFound) {
		super(ln, errorCode, zExpected, zFound, 2);
		
		// message for error codes not handled by the base class
		if(detailMesg == null) {
			if(errorCode == ERR_ODD_LENGTH) {
				detailMesg =  "Error in line " + ln + ": " + "invalid " + ParseException.szParserName[2] + " line (line length modulo 2 not 0!";
			}
		}
	}
}
