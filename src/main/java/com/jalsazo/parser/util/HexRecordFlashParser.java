package com.jalsazo.parser.util;

import com.jalsazo.flashutils.AddressRange;
import com.jalsazo.flashutils.FlashDataException;
import com.jalsazo.flashutils.FlashDataSegmentInfo;
import com.jalsazo.flashutils.FlashDataType;
import com.jalsazo.flashutils.FlashUtils;
import com.jalsazo.interfaces.flashfilehandler.FlashSectionHandler;
import com.jalsazo.parser.ParseException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the flash parsers for hex record files (Intel HEX, S-record), read from a file or from
 * data embedded in the database. The sections hold flash addresses and lengths in bytes; their
 * address ranges are the positions of the data's hex digits in the text, which transferBytes
 * copies.
 */
public abstract class HexRecordFlashParser implements FlashSectionHandler {

	private static final String READ_MODE = "r";
	private final File file;
	private final byte[] embeddedData;
	private RandomAccessReader randomAccess;
	private List<FlashDataSegmentInfo> sections;
	private AddressRange lastRange;

	protected HexRecordFlashParser(File file) throws FlashDataException {
		if (!file.exists() || file.isDirectory()) {
			throw new FlashDataException("Missing flash data file " + file);
		}
		this.file = file;
		this.embeddedData = null;
	}

	protected HexRecordFlashParser(String data) {
		this.file = null;
		this.embeddedData = data.getBytes(StandardCharsets.ISO_8859_1);
	}

	/**
	 * Parses one non-empty line whose text starts at position offset.
	 *
	 * @return false at the end-of-file record, which ends parsing
	 */
	protected abstract boolean parseRecord(String line, int lineNumber, long offset) throws ParseException;

	/**
	 * Called before the first line is parsed.
	 */
	protected void startParsing() {
	}

	/**
	 * Adds byteCount data bytes at address whose hex digits start at position hexStart: they continue
	 * the last section when they follow it directly, else they start a new one.
	 */
	protected void addData(long address, long hexStart, int byteCount) {
		if (byteCount == 0) {
			return;
		}
		AddressRange range = new AddressRange(hexStart, hexStart + 2L * byteCount - 1, null);
		int last = sections.size() - 1;
		if (last >= 0 && sections.get(last).getStartAddress() + sections.get(last).getLength() == address) {
			FlashDataSegmentInfo section = sections.get(last);
			lastRange.setNext(range);
			sections.set(last, new FlashDataSegmentInfo(section.getStartAddress(), section.getLength() + byteCount, section.getAddressRange()));
		} else {
			sections.add(new FlashDataSegmentInfo(address, byteCount, range));
		}
		lastRange = range;
	}

	/**
	 * Decodes the hex digit pairs of line from position from as unsigned bytes.
	 */
	protected static int[] decodeHexPairs(String line, int from, int lineNumber, int whichParser) throws ParseException {
		int digits = line.length() - from;
		if (digits % 2 != 0) {
			throw new ParseException(lineNumber, ParseException.ERR_LINE_INVALID_LEN, digits + 1, digits, whichParser);
		}
		int[] bytes = new int[digits / 2];
		for (int i = 0; i < bytes.length; i++) {
			int high = Character.digit(line.charAt(from + 2 * i), 16);
			int low = Character.digit(line.charAt(from + 2 * i + 1), 16);
			if (high < 0 || low < 0) {
				throw new ParseException(lineNumber, ParseException.ERROR_INVALID_RECORD, 0, 0, whichParser);
			}
			bytes[i] = high << 4 | low;
		}
		return bytes;
	}

	public List<FlashDataSegmentInfo> getSections() throws FlashDataException {
		byte[] text = embeddedData;
		if (text == null) {
			try {
				text = Files.readAllBytes(file.toPath());
			} catch (IOException e) {
				throw new FlashDataException("Failed to read flash data file " + file, e);
			}
		}
		sections = new ArrayList<>();
		lastRange = null;
		startParsing();
		int lineNumber = 0;
		int pos = 0;
		try {
			while (pos < text.length) {
				int end = pos;
				while (end < text.length && text[end] != '\n' && text[end] != '\r') {
					end++;
				}
				lineNumber++;
				if (end > pos && !parseRecord(new String(text, pos, end - pos, StandardCharsets.ISO_8859_1), lineNumber, pos)) {
					break;
				}
				pos = end + (end + 1 < text.length && text[end] == '\r' && text[end + 1] == '\n' ? 2 : 1);
			}
		} catch (ParseException e) {
			throw new FlashDataException(e.getMessage(), e);
		}
		return sections;
	}

	public FlashDataType getFlashDataType() {
		return FlashDataType.HEX;
	}

	public void open() throws IOException {
		if (file != null) {
			randomAccess = new RandomAccessReader(new RandomAccessFile(file, READ_MODE));
		}
	}

	public void close() throws IOException {
		if (randomAccess != null) {
			randomAccess.close();
			randomAccess = null;
		}
	}

	public void transferBytes(byte[] dstData, int dstIdx, int addressBase, int bytesToRead) throws FlashDataException {
		if (file != null) {
			FlashUtils.transferBytes(randomAccess, dstData, dstIdx, addressBase, bytesToRead);
		} else if (addressBase < 0 || bytesToRead < 0 || addressBase + bytesToRead > embeddedData.length) {
			throw new FlashDataException("Failed to read " + bytesToRead + " bytes at " + addressBase + " of embedded flash data");
		} else {
			System.arraycopy(embeddedData, addressBase, dstData, dstIdx, bytesToRead);
		}
	}
}
