/*
 * Checks that BinaryFlashDataHandler packs the address ranges chosen by filters into one
 * contiguous view and reads byte positions within that view. The input can be a binary file or hex
 * text.
 */
package com.jalsazo.mcd3d.flashdata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.jalsazo.flashutils.FlashDataException;
import com.jalsazo.flashutils.FlashFilter;
import com.jalsazo.parser.binary.BinaryFileHandler;
import com.jalsazo.parser.binary.HexTextFlashHandler;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class BinaryFlashDataHandlerTest {

	@Test
	public void filteredBinaryFileReadsAcrossItsSegments() throws Exception {
		byte[] data = new byte[64];
		for (int i = 0; i < data.length; i++) {
			// Byte i holds 100 + i, so each value read shows its source address; for example, 114
			// comes from address 14.
			data[i] = (byte) (100 + i);
		}
		File bin = File.createTempFile("flash", ".bin");
		bin.deleteOnExit();
		Files.write(bin.toPath(), data);
		BinaryFlashDataHandler reader = new BinaryFlashDataHandler(new BinaryFileHandler(bin));
		reader.flush();

		// Filter 8..15 gives 8 bytes, and filter 40..100 is cut at the file's last address 63,
		// giving 24 bytes: 32 packed bytes, positions 0..31.
		reader.writeEntries(Arrays.asList(new FlashFilter(8, 15), new FlashFilter(40, 100)));

		assertEquals(2, reader.getAddressMappings().size());
		// The second mapping starts at packed position 8, right after the 8 bytes of the first
		// range, and covers the 24 bytes of 40..63.
		assertEquals(8, reader.getAddressMappings().get(1).getStartAddress());
		assertEquals(24, reader.getAddressMappings().get(1).getLength());
		// positions 6..9 of the packed data: the last two bytes of 8..15, then the first two of 40..63
		assertArrayEquals(new byte[] {114, 115, (byte) 140, (byte) 141}, reader.readBytes(6, 4));
		try {
			// Position 32 is one past the 32 packed bytes, so the read must throw
			// FlashDataException.
			reader.readBytes(32, 1);
			fail("a position past the filtered data reads nothing");
		} catch (FlashDataException expected) {
		}
		reader.close();
	}

	@Test
	public void hexTextReadsAByteAfterSeveralLineBreaks() throws Exception {
		// Six one-byte lines: position 5 is the last byte, 06, reached only after five line
		// breaks.
		BinaryFlashDataHandler reader = new BinaryFlashDataHandler(new HexTextFlashHandler("01\n02\n03\n04\n05\n06"));
		// A null filter list is accepted and leaves the whole input readable.
		reader.writeEntries(null);

		assertArrayEquals(new byte[] {6}, reader.readBytes(5, 1));
	}
}
