package com.jalsazo.parser.srecord;

/**
 * Flash data from S-records embedded in the database (the DATA of a flash data).
 */
public class EmbeddedSRecordFlashParser extends SRecordFileFlashParser {

	public EmbeddedSRecordFlashParser(String data) {
		super(data);
	}
}
