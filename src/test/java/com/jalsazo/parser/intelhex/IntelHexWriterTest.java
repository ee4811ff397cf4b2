/*
 * Writes a data block as Intel HEX, reads it back through a filter and checks the section and
 * bytes that come out. The same reader is also fed embedded S-records to check that gaps split
 * sections. The last test checks that the writer refuses record lengths outside its range and
 * addresses past 32 bits. Each read follows the same order: build the handler, call flush, call
 * writeEntries with the filters, then query the mappings and bytes.
 */
package com.jalsazo.parser.intelhex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalsazo.flashutils.FlashDataSegmentInfo;
import com.jalsazo.flashutils.FlashFilter;
import com.jalsazo.mcd3d.flashdata.HexFlashDataHandler;
import com.jalsazo.parser.DataBlock;
import com.jalsazo.parser.TransferBlock;
import com.jalsazo.parser.srecord.EmbeddedSRecordFlashParser;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class IntelHexWriterTest {

	@Test
	public void writtenFileReadsBackThroughAFilter() throws Exception {
		// Each byte is its index times 7, so every position has a known value and a shifted read
		// would be noticed.
		byte[] data = new byte[100];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i * 7);
		}
		DataBlock block = new DataBlock();
		TransferBlock transfer = new TransferBlock();
		// Starting at 0x1FFF0, the 100 bytes run past 0x20000. The written file must therefore
		// change its upper address part in the middle of the block.
		transfer.setStartAddress(0x1FFF0);
		transfer.setBlockSize(data.length);
		block.setDataBuffer(data);
		block.getTransferBlockVector().add(transfer);
		File hex = File.createTempFile("written", ".hex");
		hex.deleteOnExit();

		IntelHexWriter.write(block, hex, (short) 16);

		HexFlashDataHandler reader = new HexFlashDataHandler(new IntelHexFileFlashParser(hex));
		reader.flush();
		// The filter covers 0x1FFF8 through 0x20010. With both ends counted that is 0x18 + 1 = 25
		// bytes, starting 8 bytes into the data.
		reader.writeEntries(Collections.singletonList(new FlashFilter(0x1FFF8, 0x20010)));
		List<FlashDataSegmentInfo> sections = reader.getAddressMappings();
		assertEquals(1, sections.size());
		assertEquals(0x1FFF8, sections.get(0).getStartAddress());
		assertEquals(25, sections.get(0).getLength());
		assertArrayEquals(Arrays.copyOfRange(data, 8, 33), reader.readBytes(0x1FFF8, 25));
		reader.close();
	}

	@Test
	public void embeddedRecordsSplitIntoSectionsAtGaps() throws Exception {
		// The first two records (0x0100 with 4 bytes and 0x0104 with 2 bytes) touch, so they form
		// one 6-byte section. The record at 0x2000 forms a second section.
		HexFlashDataHandler reader = new HexFlashDataHandler(new EmbeddedSRecordFlashParser(
				"S1070100AABBCCDDE9\nS1050104EEFF08\nS10520001122A7\nS9030000FC"));
		reader.flush();
		// A null filter list takes all the data, so both sections appear.
		reader.writeEntries(null);

		List<FlashDataSegmentInfo> sections = reader.getAddressMappings();
		assertEquals(2, sections.size());
		assertEquals(6, sections.get(0).getLength());
		// The read at 0x102 spans the join between the first two records, giving CC and DD from
		// one and EE from the other.
		assertArrayEquals(new byte[] {(byte) 0xCC, (byte) 0xDD, (byte) 0xEE}, reader.readBytes(0x102, 3));
		assertArrayEquals(new byte[] {0x11, 0x22}, reader.readBytes(0x2000, 2));
	}
	@Test
	public void recordLengthAndAddressSpaceAreChecked() throws Exception {
		DataBlock block = new DataBlock();
		TransferBlock transfer = new TransferBlock();
		// 0xFFFFFFF0 plus 32 bytes ends at 0x100000010, past the 32-bit address space.
		transfer.setStartAddress(0xFFFFFFF0L);
		transfer.setBlockSize(32);
		block.setDataBuffer(new byte[32]);
		block.getTransferBlockVector().add(transfer);
		File hex = File.createTempFile("written", ".hex");
		hex.deleteOnExit();

		// An Intel HEX record holds its byte count in one byte, so 0 and 256 are rejected. The
		// check fires even for an empty DataBlock.
		for (short length : new short[] {0, 256}) {
			try {
				IntelHexWriter.write(new DataBlock(), hex, length);
				fail("record length " + length);
			} catch (IntelHexException expected) {
			}
		}
		try {
			IntelHexWriter.write(block, hex, (short) 16);
			fail("block past 4 GiB");
		} catch (IntelHexException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("32 bit"));
		}
	}
}
