/*
 * Wraps a RandomAccessFile so flash data can be read by position. Each method forwards to the same
 * method of the file, and close releases it.
 */
package com.jalsazo.parser.util;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads a flash data file at random positions.
 */
public class RandomAccessReader {

	private final RandomAccessFile file;

	public RandomAccessReader(RandomAccessFile file) {
		this.file = file;
	}

	public void seek(long position) throws IOException {
		file.seek(position);
	}

	public void readFully(byte[] buffer, int offset, int length) throws IOException {
		// Throws EOFException if the file ends before length bytes are read.
		file.readFully(buffer, offset, length);
	}

	public long length() throws IOException {
		return file.length();
	}

	public void close() throws IOException {
		file.close();
	}
}
