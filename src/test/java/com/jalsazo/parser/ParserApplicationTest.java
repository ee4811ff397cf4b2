/*
 * Runs the parser's command-line entry point on small temporary files and checks what it prints.
 * run swaps System.out for a buffer and restores it afterwards, so each test gets the printed text
 * as a string. The tests cover a raw binary file, an Intel HEX file and an S-record file (each
 * printing its transfer blocks as tab-separated start, length and a third column), plus bad
 * options and corrupt records.
 */
package com.jalsazo.parser;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class ParserApplicationTest {

	/**
	 * The original System.out is restored in finally, so output from later tests is not lost even
	 * when main throws.
	 */
	private static String run(String... args) {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			ParserApplication.main(args);
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	@Test
	public void binaryFilePrintsItsTransferBlock() throws Exception {
		File bin = File.createTempFile("flash", ".bin");
		bin.deleteOnExit();
		// Ten bytes of raw data give one block from 0 with length 10, as the assertion below
		// expects.
		Files.write(bin.toPath(), new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10});

		String out = run("-PB", bin.getPath());

		assertTrue(out, out.contains("Transfer-Bloecke: 1"));
		assertTrue(out, out.contains("\t\t0\t\t10\t\t0"));
	}

	@Test
	public void wrongOptionPrintsUsageHint() throws Exception {
		File bin = File.createTempFile("flash", ".bin");
		bin.deleteOnExit();

		assertTrue(run("-PX", bin.getPath()).contains("Invalid parser-type"));
		assertTrue(run("-help").contains("HexParser -Px filename"));
	}
	/**
	 * The text is written as ASCII bytes, the form HEX and S-record lines use.
	 */
	private static File file(String suffix, String text) throws Exception {
		File f = File.createTempFile("flash", suffix);
		f.deleteOnExit();
		Files.write(f.toPath(), text.getBytes("US-ASCII"));
		return f;
	}

	@Test
	public void intelHexFilePrintsItsSections() throws Exception {
		// The two 16-byte records at 0x0100 and 0x0110 join into one section at 256 of 32 bytes.
		// The type-04 record sets the upper address to 0x0001, so the 4-byte record lands at
		// 65536. The third column of that section is 32, the number of data bytes that come before
		// it.
		File hex = file(".hex", ":10010000214601360121470136007EFE09D2190140\n"
				+ ":100110002146017E17C20001FF5F16002148011928\n"
				+ ":020000040001F9\n"
				+ ":0400000001020304F2\n"
				+ ":00000001FF\n");

		String out = run("-PI", hex.getPath());

		assertTrue(out, out.contains("Transfer-Bloecke: 2"));
		assertTrue(out, out.contains("\t\t256\t\t32\t\t0"));
		assertTrue(out, out.contains("\t\t65536\t\t4\t\t32"));
	}

	@Test
	public void sRecordFilePrintsItsSections() throws Exception {
		// The three S1 records carry 28, 28 and 14 data bytes (byte counts 0x1F, 0x1F and 0x11,
		// each minus 2 address bytes and 1 checksum byte) at 0x00, 0x1C and 0x38. They join into
		// one section from 0 of 70 bytes.
		File srec = file(".s19", "S00F000068656C6C6F202020202000003C\r\n"
				+ "S11F00007C0802A6900100049421FFF07C6C1B787C8C23783C6000003863000026\r\n"
				+ "S11F001C4BFFFFE5398000007D83637880010014382100107C0803A64E800020E9\r\n"
				+ "S111003848656C6C6F20776F726C642E0A0042\r\n"
				+ "S5030003F9\r\nS9030000FC\r\n");

		String out = run("-PS", srec.getPath());

		assertTrue(out, out.contains("Transfer-Bloecke: 1"));
		assertTrue(out, out.contains("\t\t0\t\t70\t\t0"));
	}

	@Test
	public void corruptRecordsAreReportedWithTheirLine() throws Exception {
		File hex = file(".hex", ":020000040001F9\n:0400000001020304F3\n:00000001FF\n");
		File srec = file(".s19", "S111003848656C6C6F20776F726C642E0A00\nS9030000FC\n");
		File prefix = file(".hex", "10010000214601360121470136007EFE09D2190140\n");

		assertTrue(run("-PI", hex.getPath()).contains("Error in line 2: invalid Hex-Record line (CRC check failed)"));
		assertTrue(run("-PS", srec.getPath()).contains("Error in line 1: invalid S-Record line (corrupt format)"));
		assertTrue(run("-PI", prefix.getPath()).contains("missing leading ':'"));
	}
}
