package com.jalsazo.parser.intelhex;

/**
 * Flash data from Intel HEX records embedded in the database (the DATA of a flash data).
 */
public class EmbeddedIntelHexFlashParser extends IntelHexFileFlashParser {

	public EmbeddedIntelHexFlashParser(String data) {
		super(data);
	}
}
