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
 * The segments a flash job writes: an Intel HEX file of a flash data block cut by the block's
 * address filter.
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
		In2sMCDDbFlashData data = new In2sMCDDbFlashData();
		data.myDataFileName = SerialHelper.internString(hex.getAbsolutePath());
		data.myDataFormat = 1; // Intel HEX
		In2sMCDDbFlashFilter filter = new In2sMCDDbFlashFilter();
		filter.myFilterStart = 0x2000;
		filter.myFilterEnd = 0x200F;
		In2sMCDDbFlashDataBlock block = new In2sMCDDbFlashDataBlock();
		block.myShortName = SerialHelper.internString("Block_Application");
		block.myFlashData = data;
		block.getDbFlashFilters();
		block.myDbFlashFilters.add(filter);

		MCDDbFlashSegments segments = block.getDbFlashSegments();

		assertEquals(1, segments.getCount());
		MCDDbFlashSegment segment = segments.getItemByIndex(0);
		assertEquals(0x2000, segment.getSourceStartAddress());
		assertEquals(0x200F, segment.getSourceEndAddress());
		assertEquals(16, segment.getUncompressedSize());
	}
}
