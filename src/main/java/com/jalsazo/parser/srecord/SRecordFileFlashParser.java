/*
 * Parses one S-record line for HexRecordFlashParser. After the prefix and type digit are checked,
 * the digit pairs after the type are decoded, the count byte must match the number of bytes after
 * it, and the one's complement checksum is verified. The address is built big-endian from the 2, 3
 * or 4 bytes the type implies. Only S1 to S3 pass their data to addData.
 */
package com.jalsazo.parser.srecord;

import com.jalsazo.flashutils.FlashDataException;
import com.jalsazo.parser.ParseException;
import com.jalsazo.parser.util.HexRecordFlashParser;

import java.io.File;

/**
 * Flash data from a Motorola S-record file: data records S1, S2, S3 (16, 24, 32 bit addresses);
 * header and count records are skipped and S7, S8, S9 end it.
 */
public class SRecordFileFlashParser extends HexRecordFlashParser {

	/**
	 * Passed to each ParseException as the parser identifier; the Intel HEX exceptions pass 0.
	 */
	private static final int SRECORD_PARSER = 1;

	// address bytes of the record types S0 to S9 (S4 is reserved)
	private static final int[] ADDRESS_LENGTH = {2, 2, 3, 4, -1, 2, 3, 4, 3, 2};

	public SRecordFileFlashParser(File file) throws FlashDataException {
		super(file);
	}

	protected SRecordFileFlashParser(String data) {
		super(data);
	}

	@Override
	protected boolean parseRecord(String line, int lineNumber, long offset) throws ParseException {
		if (line.charAt(0) != 'S') {
			throw new ParseException(lineNumber, ParseException.ERR_LINE_INVALID_PREFIX, 0, 0, SRECORD_PARSER);
		}
		int type = line.length() > 1 ? Character.digit(line.charAt(1), 10) : -1;
		if (type < 0 || ADDRESS_LENGTH[type] < 0) {
			throw new ParseException(lineNumber, ParseException.ERROR_INVALID_RECORD, 0, 0, SRECORD_PARSER);
		}
		int addressLength = ADDRESS_LENGTH[type];
		// The two type characters plus the count, address and checksum digits: 10 characters for
		// S1 and 14 for S3.
		int minLength = 4 + 2 * (addressLength + 1);
		if (line.length() < minLength) {
			throw new ParseException(lineNumber, ParseException.ERR_LINE_TOO_SHORT, minLength, line.length(), SRECORD_PARSER);
		}
		int[] record = decodeHexPairs(line, 2, lineNumber, SRECORD_PARSER);
		int count = record[0];
		// The count covers the address, data and checksum bytes but not itself.
		if (record.length != count + 1) {
			throw new ParseException(lineNumber, ParseException.ERR_LINE_INVALID_LEN, count + 1, record.length, SRECORD_PARSER);
		}
		int sum = 0;
		long address = 0;
		for (int i = 0; i < record.length - 1; i++) {
			sum += record[i];
			if (i >= 1 && i <= addressLength) {
				address = address << 8 | record[i];
			}
		}
		// One's complement of the sum's low byte over the count, address and data. For an S1 line
		// with count 3 and address 0000 the sum is 3 and the checksum is FC.
		int checksum = ~sum & 0xFF;
		if (checksum != record[record.length - 1]) {
			throw new ParseException(lineNumber, ParseException.ERR_CRC_FAILED, checksum, record[record.length - 1], SRECORD_PARSER);
		}
		if (type >= 1 && type <= 3) {
			// Data digits start after the 4 characters of type and count plus the address digits,
			// and the data length excludes the address and checksum bytes. For S1 with count 5, 2
			// data bytes start 8 characters into the line.
			addData(address, offset + 4 + 2 * addressLength, count - addressLength - 1);
		}
		// Types 0 to 6 let parsing continue; S7 to S9 end it.
		return type < 7;
	}
}
