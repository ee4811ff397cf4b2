/*
 * Parses Intel HEX lines that HexRecordFlashParser hands over one at a time. Each line is checked
 * for the colon, its length, its byte count and its checksum, and then its record type decides
 * what happens. Data records go to addData at baseAddress plus their 16-bit address, with the text
 * position of their data digits. Address records replace baseAddress, which startParsing resets
 * before each parse.
 */
package com.jalsazo.parser.intelhex;

import com.jalsazo.flashutils.FlashDataException;
import com.jalsazo.parser.ParseException;
import com.jalsazo.parser.util.HexRecordFlashParser;

import java.io.File;

/**
 * Flash data from an Intel HEX file: data records (00) at the address that the extended segment
 * (02) and extended linear (04) address records set; the end-of-file record (01) ends it.
 */
public class IntelHexFileFlashParser extends HexRecordFlashParser {

	// ':' and the digits of length, address and record type precede the data
	private static final int DATA_OFFSET = 9;
	/**
	 * A colon plus the ten digits of the smallest record: count, two address bytes, type and
	 * checksum.
	 */
	private static final int MIN_LINE_LENGTH = 11;

	private long baseAddress;

	public IntelHexFileFlashParser(File file) throws FlashDataException {
		super(file);
	}

	protected IntelHexFileFlashParser(String data) {
		super(data);
	}

	@Override
	protected void startParsing() {
		baseAddress = 0;
	}

	@Override
	protected boolean parseRecord(String line, int lineNumber, long offset) throws ParseException {
		if (line.charAt(0) != ':') {
			throw new IntelHexException(lineNumber, ParseException.ERR_LINE_INVALID_PREFIX, 0, 0);
		}
		if (line.length() < MIN_LINE_LENGTH) {
			throw new IntelHexException(lineNumber, ParseException.ERR_LINE_TOO_SHORT, MIN_LINE_LENGTH, line.length());
		}
		int[] record = decodeHexPairs(line, 1, lineNumber, 0);
		int count = record[0];
		// Five bytes besides the data, so a line with count 2 must decode to 7 bytes.
		if (record.length != count + 5) {
			throw new IntelHexException(lineNumber, ParseException.ERR_LINE_INVALID_LEN, count + 5, record.length);
		}
		int sum = 0;
		for (int i = 0; i < record.length - 1; i++) {
			sum += record[i];
		}
		// Two's complement of the sum's low byte, so all bytes including the checksum add to a
		// multiple of 256. For 02 00 00 04 00 01 the sum is 7 and the checksum is F9.
		int checksum = -sum & 0xFF;
		if (checksum != record[record.length - 1]) {
			throw new IntelHexException(lineNumber, ParseException.ERR_CRC_FAILED, checksum, record[record.length - 1]);
		}
		int address = record[1] << 8 | record[2];
		switch (record[3]) {
		case 0:
			addData(baseAddress + address, offset + DATA_OFFSET, count);
			return true;
		case 1:
			return false;
		case 2:
		case 4:
			if (count != 2) {
				throw new IntelHexException(lineNumber, ParseException.ERROR_INVALID_RECORD, 0, 0);
			}
			// Type 02 shifts the value left by 4 and type 04 by 16. A value of 1000 hex gives a
			// base of 10000 hex for a segment record and 10000000 hex for a linear one.
			baseAddress = (long) (record[4] << 8 | record[5]) << (record[3] == 2 ? 4 : 16);
			return true;
		case 3:
		case 5:
			// Start address records are accepted and ignored.
			return true;
		default:
			throw new IntelHexException(lineNumber, ParseException.ERROR_INVALID_RECORD, 0, 0);
		}
	}
}
