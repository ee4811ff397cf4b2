/*
 * Builds a flash data block around a file in each supported format with one address filter. It
 * checks that getDbFlashSegments yields a single segment of exactly the filtered range. Every file
 * holds 16-byte runs, so each filter picks one whole run.
 */
package com.jalsazo.mcd3d.api.d;

import static org.junit.Assert.assertEquals;

import asam.d.MCDDbFlashSegment;
import asam.d.MCDDbFlashSegments;

import com.jalsazo.mcd3d.SerialHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The segments a flash job writes: a flash data block's file (Intel HEX, S-record, binary) cut by
 * the block's address filter.
 */
public class FlashDataBlockTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void filterKeepsOnlyItsAddressRangeOfTheHexFile() throws Exception {
		File hex = folder.newFile("ecu.hex");
		Files.write(hex.toPath(), Arrays.asList(
				":10100000000102030405060708090A0B0C0D0E0F68",
				":10200000101112131415161718191A1B1C1D1E1F58",
				":00000001FF"));
		assertSegment(hex, 1, 0x2000, 0x200F); // Intel HEX
	}

	@Test
	public void filterKeepsOnlyItsAddressRangeOfTheSRecordFile() throws Exception {
		// Each S1 record carries 16 data bytes, at 0x1000 and 0x2000, matching the Intel HEX file.
		File srec = folder.newFile("ecu.s19");
		Files.write(srec.toPath(), Arrays.asList(
				"S1131000000102030405060708090A0B0C0D0E0F64",
				"S1AB8A34FBD9B9755F99D5B6A6CB3E497654A5EF22",
				"S9030000FC"));
		assertSegment(srec, 2, 0x2000, 0x200F); // S-record
	}

	@Test
	public void filterKeepsOnlyItsAddressRangeOfTheBinaryFile() throws Exception {
		File bin = folder.newFile("ecu.bin");
		// 48 bytes valued 0 to 47, so the filter 0x10 to 0x1F covers the middle 16.
		byte[] bytes = new byte[48];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) i;
		}
		Files.write(bin.toPath(), bytes);
		assertSegment(bin, 0, 0x10, 0x1F); // binary
	}

	private static void assertSegment(File file, int format, long start, long end) throws Exception {
		In2sMCDDbFlashData data = new In2sMCDDbFlashData();
		data.myDataFileName = SerialHelper.internString(file.getAbsolutePath());
		data.myDataFormat = (byte) format;
		In2sMCDDbFlashFilter filter = new In2sMCDDbFlashFilter();
		filter.myFilterStart = start;
		filter.myFilterEnd = end;
		In2sMCDDbFlashDataBlock block = new In2sMCDDbFlashDataBlock();
		block.myShortName = SerialHelper.internString("Block_Application");
		block.myFlashData = data;
		block.getDbFlashFilters();
		block.myDbFlashFilters.add(filter);

		MCDDbFlashSegments segments = block.getDbFlashSegments();

		assertEquals(1, segments.getCount());
		MCDDbFlashSegment segment = segments.getItemByIndex(0);
		assertEquals(start, segment.getSourceStartAddress());
		assertEquals(end, segment.getSourceEndAddress());
		// The end address is inclusive: 0x200F - 0x2000 + 1 = 16, and likewise 0x1F - 0x10 + 1 =
		// 16.
		assertEquals(16, segment.getUncompressedSize());
	}
}
