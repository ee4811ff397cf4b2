package com.jalsazo.parser;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class ParserApplicationTest {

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
}
