/*
 * A character writer for one file: it opens a FileOutputStream in append or truncate mode and
 * wraps it in an OutputStreamWriter with the given encoding. Constructors take a File or a file
 * name, plus an encoding given as a charset name, a Charset or a CharsetEncoder. The two-argument
 * forms pass append as false and so truncate the file. All of them reach initWriter. Every write,
 * append, flush and close call goes to that single Writer, so buffered text reaches the file only
 * after flush or close.
 */
package com.quaterio.otx.common.value.values.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Objects;

public class OtxFileWithAppend {
	/**
	 * The only resource of the instance; closing it also closes the underlying file stream.
	 */
	private final Writer out;
	
	public OtxFileWithAppend(final File file, final String encoding)
			throws FileNotFoundException, UnsupportedEncodingException {
		this(file, encoding, false);
	}
	
	public OtxFileWithAppend(final File file, final String encoding,
			final boolean append)
					throws FileNotFoundException, UnsupportedEncodingException {
		out = initWriter(file, encoding, append);
	}
	
	public OtxFileWithAppend(final File file, final Charset encoding)
			throws FileNotFoundException, UnsupportedEncodingException {
		this(file, encoding, false);
	}
	
	public OtxFileWithAppend(final File file, final Charset encoding,
			final boolean append)
					throws FileNotFoundException, UnsupportedEncodingException {
		out = initWriter(file, encoding, append);
	}
	
	public OtxFileWithAppend(final File file, final CharsetEncoder encoding)
			throws FileNotFoundException, UnsupportedEncodingException {
		this(file, encoding, false);
	}
	
	public OtxFileWithAppend(final File file, final CharsetEncoder encoding,
			final boolean append)
					throws FileNotFoundException, UnsupportedEncodingException {
		out = initWriter(file, encoding, append);
	}
	
	public OtxFileWithAppend(final String fileName, final String encoding)
			throws FileNotFoundException, UnsupportedEncodingException {
		this(new File(fileName), encoding, false);
	}
	
	public OtxFileWithAppend(final String fileName, final String encoding,
			final boolean append)
					throws FileNotFoundException, UnsupportedEncodingException {
		this(new File(fileName), encoding, append);
	}
	
	public OtxFileWithAppend(final String fileName, final Charset encoding)
			throws FileNotFoundException, UnsupportedEncodingException {
		this(new File(fileName), encoding, false);
	}
	
	public OtxFileWithAppend(final String fileName, final Charset encoding,
			final boolean append)
					throws FileNotFoundException, UnsupportedEncodingException {
		this(new File(fileName), encoding, append);
	}
	
	public OtxFileWithAppend(final String fileName, final CharsetEncoder encoding)
			throws FileNotFoundException, UnsupportedEncodingException {
		this(new File(fileName), encoding, false);
	}
	
	public OtxFileWithAppend(final String fileName, final CharsetEncoder encoding,
			final boolean append)
					throws FileNotFoundException, UnsupportedEncodingException {
		this(new File(fileName), encoding, append);
	}
	
	/**
	 * Takes the encoding as Object so one method serves all three encoding types. Anything that is
	 * not a Charset or CharsetEncoder is cast to String, so another type throws
	 * ClassCastException. A null file or encoding throws NullPointerException before any file is
	 * opened.
	 */
	private static Writer initWriter(final File file, final Object encoding,
			final boolean append)
					throws FileNotFoundException, UnsupportedEncodingException {
		Objects.requireNonNull(file, "File is missing");
		Objects.requireNonNull(encoding, "Encoding is missing");
		FileOutputStream fileOutputStream = null;
		boolean successful = false;
		try {
			// Opening creates the file if it is absent, and truncates it when append is false.
			fileOutputStream = new FileOutputStream(file, append);
			Writer writer;
			if (encoding instanceof Charset) {
				writer = new OutputStreamWriter(fileOutputStream, (Charset) encoding);
			}
			else if (encoding instanceof CharsetEncoder) {
				writer = new OutputStreamWriter(fileOutputStream,
						(CharsetEncoder) encoding);
			}
			else {
				writer = new OutputStreamWriter(fileOutputStream, (String) encoding);
			}
			successful = true;
			return writer;
		}
		catch (final IOException | RuntimeException e) {
			throw e;
		}
		finally {
			// close the stream again when the writer could not be created
			if (!successful && fileOutputStream != null) {
				try {
					fileOutputStream.close();
				}
				catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Returns the wrapped Writer, not this object, so chained calls go straight to that Writer.
	 */
	public Writer append(final char c) throws IOException {
		return out.append(c);
	};
	
	public Writer append(final CharSequence sequence) throws IOException {
		return out.append(sequence);
	}
	
	/**
	 * After closing, further writes on the wrapped OutputStreamWriter throw IOException.
	 */
	public void close() throws IOException {
		out.close();
	}
	
	public void flush() throws IOException {
		out.flush();
	}
	
	public void write(final char[] string) throws IOException {
		out.write(string);
	}
	
	public void write(final char[] string, final int offset, final int len)
			throws IOException {
		out.write(string, offset, len);
	}
	
	public void write(final int c) throws IOException {
		out.write(c);
	}
	
	public void write(final String string) throws IOException {
		out.write(string);
	}
	
	public void write(final String string, final int offset, final int len)
			throws IOException {
		out.write(string, offset, len);
	}
	
}
