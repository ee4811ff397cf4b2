/*
 * write walks the transfer blocks in vector order, taking each block's bytes from the data block's
 * shared buffer starting at the block's index. It tracks the upper 16 address bits last announced,
 * starting at 0, so data below 64 KiB gets no 04 record, and writes a new 04 record only when the
 * needed value changes. writeRecord formats each line as a colon followed by count, 16-bit
 * address, type, data and checksum in uppercase hex.
 */
package com.jalsazo.parser.intelhex;

import com.jalsazo.parser.DataBlock;
import com.jalsazo.parser.TransferBlock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * Writes the transfer blocks of a data block as an Intel HEX file: data records of at most
 * dataRecordLength bytes, an extended linear address record (04) where the upper 16 address bits
 * change, and the end-of-file record.
 */
public class IntelHexWriter {

	private IntelHexWriter() {
	}

	public static void write(DataBlock dataBlock, File hexFile, short dataRecordLength) throws IntelHexException, IOException {
		// The count field is one byte, so a record holds 1 to 255 data bytes; a length of 0 would
		// never advance the loop.
		if (dataRecordLength < 1 || dataRecordLength > 255) {
			throw new IntelHexException("Invalid data record length " + dataRecordLength);
		}
		byte[] buffer = dataBlock.getDataBuffer();
		Vector blocks = dataBlock.getTransferBlockVector();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(hexFile), StandardCharsets.US_ASCII)) {
			long upper = 0;
			for (Object o : blocks) {
				TransferBlock block = (TransferBlock) o;
				long address = block.getStartAddress();
				// Data must lie within addresses 0 to FFFFFFFF hex; a block ending exactly at
				// 100000000 hex is still allowed.
				if (address < 0 || address + block.getBlockSize() > 0x100000000L) {
					throw new IntelHexException("Block at " + address + " exceeds the 32 bit address space");
				}
				int index = block.getDataBufferIndex();
				long left = block.getBlockSize();
				while (left > 0) {
					if (address >>> 16 != upper) {
						upper = address >>> 16;
						writeRecord(out, 0, 4, new byte[] {(byte) (upper >> 8), (byte) upper}, 0, 2);
					}
					// a record does not cross a 64 KiB boundary
					int length = (int) Math.min(Math.min(left, dataRecordLength), 0x10000 - (address & 0xFFFF));
					// For address FFF0 with 40 bytes left and a record length of 32, the limit
					// 10000 minus FFF0 hex leaves 16. So 16 bytes are written at offset FFF0, and
					// the next pass writes a 04 record for upper 1 before the rest.
					writeRecord(out, (int) (address & 0xFFFF), 0, buffer, index, length);
					address += length;
					index += length;
					left -= length;
				}
			}
			// The end-of-file record has no data and address 0, so its checksum is FF.
			writeRecord(out, 0, 1, buffer, 0, 0);
		}
	}

	private static void writeRecord(Writer out, int address, int type, byte[] data, int offset, int length) throws IOException {
		StringBuilder line = new StringBuilder(":");
		// The checksum covers the count, both address bytes, the type and then each data byte.
		int sum = length + (address >> 8) + (address & 0xFF) + type;
		line.append(String.format("%02X%04X%02X", length, address, type));
		for (int i = 0; i < length; i++) {
			int b = data[offset + i] & 0xFF;
			sum += b;
			line.append(String.format("%02X", b));
		}
		// Every line, the last included, ends with a single line feed.
		line.append(String.format("%02X", -sum & 0xFF)).append('\n');
		out.write(line.toString());
	}
}
