package com.jalsazo.parser;

/**
 * This class is the base class to all exceptions that are
 * thrown by a specfic parser. An exception of this type
 * indicates an error in the structure of data of the 
 * parsed file.
 */
public class ParseException extends Exception {
	private static final long serialVersionUID = 1L;

	private static final String ERROR_IN_LINE = "Error in line ";
	
	private static final String INVALID = "invalid ";
	
	// list of parser names
	public static final String[] szParserName = {
		"Hex-Record",
		"S-Record",
		"Hex-Binary"
	};
	
	private static final String[] szParserLinePrefix = { "':'", "'S'", "" };
	
	// line number which triggered the exception
	public final int lineNumber;
	
	// error code (e.g. line too short)
	public final byte errorCode;
	
	// further error information
	public String detailMesg = null;
	
	
	/**
	 * Line is too short to contain data.
	 */
	public static final byte ERR_LINE_TOO_SHORT		= 1;

	/**
	 * Length of encoded data does not match real data.
	 */
	public static final byte ERR_LINE_INVALID_LEN	= 2;
	
	/**
	 * Line has no valid prefix.
	 */
	public static final byte ERR_LINE_INVALID_PREFIX = 3;
	
	/**
	 * Line fails CRC check.
	 */
	public static final byte ERR_CRC_FAILED			= 4;

	public static final byte ERROR_INVALID_RECORD = 5;
	
	
	public ParseException(int ln, byte errorCode, long zExpected,
			long zFound, int whichParser) {
		
		this.lineNumber = ln;
		this.errorCode = errorCode;
		
		switch(errorCode) {
		case ERR_LINE_TOO_SHORT:
			detailMesg =  ERROR_IN_LINE + ln + ": " + INVALID + szParserName[whichParser] + " line (line too short)";
			break;
			
		case ERR_LINE_INVALID_LEN:
			detailMesg =  ERROR_IN_LINE + ln + ": " + INVALID + szParserName[whichParser] + " line (corrupt format)\n" + "    - encoded length is not equal to real record length!\n" + "      (enc: " + zExpected + " real: " + zFound + ")";
			break;
			
		case ERR_LINE_INVALID_PREFIX:
			detailMesg =  ERROR_IN_LINE + ln + ": " + INVALID + szParserName[whichParser] + " line (missing leading " + szParserLinePrefix[whichParser] + ")";
			break;
			
		case ERR_CRC_FAILED:
			detailMesg =  ERROR_IN_LINE + ln + ": " + INVALID + szParserName[whichParser] + " line (CRC check failed). Expected CRC: " + Long.toHexString(zExpected) + " real CRC: " + Long.toHexString(zFound);;
			break;
			
		case ERROR_INVALID_RECORD:
			detailMesg =  ERROR_IN_LINE + ln + ": " + INVALID + "type of " + szParserName[whichParser];
			break;
		}
	}

	// get error code
	public byte getErrorCode() {
		return errorCode;
	}

	// get error-prone line number
	public int getLineNumber() {
		return lineNumber;
	}

	public String getMessage() {
		return detailMesg;
	}



}
