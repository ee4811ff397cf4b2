/*
 * Static operations that open OTX file handles and read or write through them, mostly by resolving
 * the handle's path with EnvironmentAdapter.Util.getFile and checking access first. The first read
 * or write call on a handle that has no mode yet binds it to one mode: readLine, readByte or
 * readFile for read handles, and writeLine, writeByte or writeFile for write handles. A later call
 * in another mode throws OtxFileFormatException. Read progress is kept on the handle itself as its
 * end-of-file flag, its byte offset and its BufferedReader. SecurityException becomes
 * OtxFileLockException and IOException becomes OtxFileAccessException.
 */
package com.quaterio.otx.common.value.values.file;

import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxInvalidReferenceException;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.common.value.values.file.exception.OtxFileAccessException;
import com.quaterio.otx.common.value.values.file.exception.OtxFileFormatException;
import com.quaterio.otx.common.value.values.file.exception.OtxFileLockException;
import com.quaterio.otx.common.value.values.stringUtil.enumeration.EncodingEnum;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class OtxFileUtility {
	/**
	 * writeLine appends the first of these after each line when the os.name property contains
	 * "win", and the second one otherwise.
	 */
	public static final String                   LINE_BREAK_CHARACTER_1  = "\r\n";
	public static final String                   LINE_BREAK_CHARACTER_2  = "\n";
	public static final String                   LINE_BREAK_CHARACTER_3  = "\r";
	public static OtxFileUtility.WriteMode       currentModeOp;
	
	public enum WriteMode {
		writeLines, writeBytes, writeFiles
	}
	
	public static OtxFileReadHandle openFileForRead(OtxString path,
			final EncodingEnum otxEncodingenu, EnvironmentAdapter environment) {
		OtxFileReadHandle handle = new OtxFileReadHandle(path, otxEncodingenu,
				environment);
		return handle;
	}
	
	public static OtxFileWriteHandle openFileForWrite(OtxString path,
			EncodingEnum otxEncodingenu, OtxBoolean append,
			EnvironmentAdapter environment) {
		OtxFileWriteHandle writeHandle = new OtxFileWriteHandle(path,
				otxEncodingenu, append, environment);
		return writeHandle;
	}
	
	/**
	 * The result comes from the handle's end-of-file flag, which readLine and readBytes set. A
	 * missing file or an I/O error while opening the probe stream is printed and yields FALSE.
	 */
	public static OtxBoolean isEndOfFileReached(OtxFileReadHandle filehandle,
			EnvironmentAdapter environment) {
		OtxBoolean eofReached = OtxBoolean.FALSE;
		String filepath = filehandle.getFilePath().toString();
		if (filepath != null) {
			try (FileInputStream to = new FileInputStream(new File(filepath))) {
				if (to.available() == -1) {
					eofReached = OtxBoolean.TRUE;
				}
				else if (filehandle.isEOFReached) {
					eofReached = OtxBoolean.TRUE;
				}
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		return eofReached;
	}
	
	/**
	 * Checks run in this order: store the resolved File on the handle, require read permission,
	 * claim readLine mode if none is set, refuse after end of file, then refuse readFile or
	 * readByte mode. Successive calls share the handle's BufferedReader, so each call returns the
	 * next line.
	 */
	public static OtxString readLine(OtxFileReadHandle handle,
			EnvironmentAdapter environment) {
		OtxString filepath = handle.getFilePath();
		File file = EnvironmentAdapter.Util.getFile(filepath, environment);
		if (file != null) {
			handle.file = file;
		}
		if (file == null || !file.canRead()) {
			throw new OtxFileAccessException(
					"the file cannot be accessed");
		}
		if (handle.getHandleMode() == null) {
			handle.setHandleMode(OtxFileReadHandle.currentReadMode.readLine);
		}
		// The end-of-file test comes before the mode test, so a handle that is already exhausted
		// reports out of bounds even when its mode differs.
		if (handle.getIsEOFReached() == true) {
			throw new OtxOutOfBoundsException(
					"The end of line has already been reached by a previous call of the ReadLine action");
		}
		if (OtxFileReadHandle.currentReadMode.readFile
				.equals(handle.getHandleMode())
				|| OtxFileReadHandle.currentReadMode.readByte
						.equals(handle.getHandleMode())) {
			throw new OtxFileFormatException(
					"the file is already opened for ReadFiles or ReadBytes and mixed access is not allowed");
		}
		try {
			String readLine = null;
			ReadWriteLock lock = new ReentrantReadWriteLock();
			
			lock.readLock().lock();
			if (handle != null) {
				BufferedReader re = handle.getReader();
				if (re != null) {
					readLine = re.readLine();
					if (readLine == null) {
						// The null that marks the end is still returned, wrapped in an OtxString,
						// and only the next call throws.
						handle.setIsEOFReached(Boolean.TRUE);
					}
				}
			}
			lock.readLock().unlock();
			return new OtxString(readLine);
		}
		catch (SecurityException s) {
			throw new OtxFileLockException("File " + filepath + " is locked", s);
		}
		catch (IOException e1) {
			// An I/O error is raised as an access exception.
			throw new OtxFileAccessException("the line could not be read: " + e1.getMessage());
		}
	}
	
	/**
	 * Once an earlier call has moved currentReadByteOffset past zero, that offset replaces
	 * startIndex, so calls continue where the last one stopped. Example: a 10-byte file, start 0,
	 * count 4 reads bytes 0-3 and the offset becomes 4. The next call, whatever its start, reads
	 * 4-7. The third reads min(4, 10-8) = 2 bytes, and the offset of 10 sets end of file. The file
	 * length is cast to int.
	 */
	public static OtxByteField readBytes(OtxFileReadHandle handle,
			Boolean otxBoolean, OtxInteger startIndex, OtxInteger count,
			EnvironmentAdapter environment) {
		File file = EnvironmentAdapter.Util.getFile(handle.getFilePath(),
				environment);
		handle.file = file;
		OtxInteger incomingFileSize = new OtxInteger(file.length());
		if (handle.getHandleMode() == null) {
			handle.setHandleMode(OtxFileReadHandle.currentReadMode.readByte);
		}
		int index = (int) startIndex.getValue();
		int countNum = (int) count.getValue();
		int fileSize = (int) incomingFileSize.getValue();
		
		int byteread = handle.currentReadByteOffset;
		if (byteread != 0) {
			index = byteread;
		}
		// Index equal to the file size passes. With the flag false, such a call reads zero bytes
		// and returns an empty field.
		if (index > fileSize || countNum < 0 || index < 0) {
			throw new OtxOutOfBoundsException(
					"index/count should not  be negative or index " + index
							+ " should not be greater than the file size "
							+ fileSize);
		}
		// A count of zero means "to the end": it becomes the file size and is then clipped by the
		// min below.
		if (countNum == 0) {
			countNum = fileSize;
		}
		// When the flag is true, a handle already at end of file returns an empty field before the
		// access and mode checks.
		if (otxBoolean) {
			boolean isEOFReached = handle.getIsEOFReached();
			if (isEOFReached) {
				return new OtxByteField();
			}
		}
		int countNumLength = Math.min(countNum, fileSize - index);
		byte[] inputStreamWrapperData = new byte[countNumLength];
		OtxByteField byteraw = null;
		if (!handle.file.canRead()) {
			throw new OtxFileAccessException("the file is not accessible");
		}
		else {
			// This mode check comes after the bounds check, so a bad index is reported before a
			// mode conflict.
			if (OtxFileReadHandle.currentReadMode.readFile
					.equals(handle.getHandleMode())
					|| OtxFileReadHandle.currentReadMode.readLine
							.equals(handle.getHandleMode())) {
				throw new OtxFileFormatException(
						"ReadLine() or ReadFile() has already be called on the file handle and simultaneous access on different mode is not allowed");
			}
			// Each call opens a fresh stream and skips to the offset, so the handle keeps no open
			// byte stream between calls.
			try (FileInputStream input = new FileInputStream(handle.file)) {
				ReadWriteLock lock = new ReentrantReadWriteLock();
				lock.readLock().lock();
				if (index > 0) {
					input.skip(index);
				}
				input.read(inputStreamWrapperData, 0, countNumLength);
				byteraw = new OtxByteField(inputStreamWrapperData);
				lock.readLock().unlock();
				// The offset always moves by the bytes requested after clipping, and reaching the
				// file size marks end of file.
				if ((handle.currentReadByteOffset = index + countNumLength) >= fileSize) {
					handle.setIsEOFReached(Boolean.TRUE);
				}
			}
			catch (SecurityException e) {
				throw new OtxFileLockException(
						"the file is locked for security reasons");
			}
			catch (IOException e) {
				// An I/O error is raised as an access exception.
				throw new OtxFileAccessException("the file could not be read: " + e.getMessage());
			}
			return byteraw;
		}
	}
	
	/**
	 * Reads the whole file as one string in the handle's encoding and requires read permission. On
	 * an I/O error it throws OtxFileAccessException.
	 */
	public static OtxString readFile(OtxFileReadHandle handle,
			EnvironmentAdapter environment) {
		String content = null;
		File file = EnvironmentAdapter.Util.getFile(handle.getFilePath(),
				environment);
		handle.file = file;
		if (!file.canRead()) {
			throw new OtxFileAccessException(
					"the file is not accessible to read");
		}
		if (handle.getHandleMode() == null) {
			handle.setHandleMode(OtxFileReadHandle.currentReadMode.readFile);
		}
		if (OtxFileReadHandle.currentReadMode.readLine
				.equals(handle.getHandleMode())
				|| OtxFileReadHandle.currentReadMode.readByte
						.equals(handle.getHandleMode())) {
			throw new OtxFileFormatException(
					"the file is already read in different mode");
		}
		else {
			try {
				// The charset is looked up by the handle's encoding value, and the whole file is
				// held in memory before decoding.
				content = new String(java.nio.file.Files.readAllBytes(file.toPath()),
						Charset.forName(handle.getEncodingtype()
								.getStringValue()));
			}
			catch (SecurityException e) {
				throw new OtxFileLockException(
						"the file is locked for security purpose", e.getCause());
			}
			catch (IOException e) {
				throw new OtxFileAccessException("the file could not be read: " + e.getMessage());
			}
			return new OtxString(content);
		}
	}
	
	/**
	 * Writes the string and a line break through the handle's OtxFileWithAppend writer. Nothing is
	 * flushed here, so the text reaches the file only once that writer is flushed or closed.
	 * Access passes if the file is readable or writable.
	 */
	public static void writeLine(OtxFileWriteHandle otxFileWriteHandle,
			OtxString otxstring, EnvironmentAdapter environment) {
		File file = EnvironmentAdapter.Util.getFile(
				otxFileWriteHandle.getFilePath(), environment);
		if (!file.canRead() && !file.canWrite()) {
			throw new OtxFileAccessException("The file is not accesible");
		}
		if (otxFileWriteHandle.getHandleMode() == null) {
			otxFileWriteHandle
					.setHandleMode(OtxFileWriteHandle.currentWriteMode.writeLine);
		}
		if (OtxFileWriteHandle.currentWriteMode.writeFile
				.equals(otxFileWriteHandle.getHandleMode())
				|| OtxFileWriteHandle.currentWriteMode.writeByte
						.equals(otxFileWriteHandle.getHandleMode())) {
			throw new OtxFileFormatException(
					"the file is already opened by the filehandle in "
							+ otxFileWriteHandle.getHandleMode());
		}
		else {
			try {
				ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
				lock.writeLock().lock();
				OtxFileWithAppend obj = otxFileWriteHandle.getFileWriter();
				// A closed handle raises OtxInvalidReferenceException, which neither catch clause
				// below handles, so it reaches the caller as is.
				if (otxFileWriteHandle.isOpenForWrite) {
					obj.write(otxstring.getValue());
				}
				else {
					throw new OtxInvalidReferenceException(
							"The file is already closed and cannot perform writeLine operation");
				}
				// A name containing "win" gets CRLF. Every other name, including "mac", gets
				// LF.
				if (System.getProperty("os.name").toLowerCase().contains("win")) {
					obj.append(LINE_BREAK_CHARACTER_1);
				}
				else if (System.getProperty("os.name").toLowerCase()
						.contains("mac")) {
					obj.append(LINE_BREAK_CHARACTER_2);
				}
				else {
					obj.append(LINE_BREAK_CHARACTER_2);
				}
				lock.writeLock().unlock();
			}
			catch (SecurityException e) {
				throw new OtxFileLockException("The file is locked");
			}
			catch (IOException e) {
				throw new OtxFileAccessException("The line could not be written: " + e.getMessage());
			}
		}
	}
	
	/**
	 * Writes raw bytes through the handle's FileOutputStream instead of the character writer. It
	 * goes ahead when read or write permission is present, otherwise the final else throws. The
	 * bytes are written only when the file exists.
	 */
	public static void writeBytes(OtxFileWriteHandle otxFileWriteHandle,
			OtxByteField otxBytefield, EnvironmentAdapter environment) {
		File file = EnvironmentAdapter.Util.getFile(
				otxFileWriteHandle.getFilePath(), environment);
		if (file.canRead() || file.canWrite()) {
			if (otxFileWriteHandle.getHandleMode() == null) {
				otxFileWriteHandle
						.setHandleMode(OtxFileWriteHandle.currentWriteMode.writeByte);
			}
			if (OtxFileWriteHandle.currentWriteMode.writeFile
					.equals(otxFileWriteHandle.getHandleMode())
					|| OtxFileWriteHandle.currentWriteMode.writeLine
							.equals(otxFileWriteHandle.getHandleMode())) {
				throw new OtxFileFormatException(
						"The file is already open in writeLine/writeBytes mode");
			}
			else if (file.exists()) {
				try {
					ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
					lock.writeLock().lock();
					FileOutputStream obj = otxFileWriteHandle
							.getOutputStream();
					if (otxFileWriteHandle.isOpenForWrite) {
						obj.write(otxBytefield.getValue());
					}
					else {
						throw new OtxInvalidReferenceException(
								"The file is already closed and cannot perform writeBytes operation");
					}
					lock.writeLock().unlock();
				}
				catch (SecurityException e) {
					throw new OtxFileLockException(
							"The file " + file + " is locked for security reasons");
				}
				catch (IOException e) {
					
					throw new OtxFileAccessException("The bytes could not be written: " + e.getMessage());
				}
			}
		}
		else
			throw new OtxFileAccessException("The file is not accessible");
	}
	
	/**
	 * Sets the static OtxFileWriteHandle.isWriteFiles flag and fetches the writer before the mode
	 * check, so both happen even when the call then throws. The flag is shared by every write
	 * handle.
	 */
	public static void WriteFile(OtxFileWriteHandle fileWriteHandle,
			final OtxString otxStringValue, EnvironmentAdapter environment) {
		File file = EnvironmentAdapter.Util.getFile(
				fileWriteHandle.getFilePath(), environment);
		if (!file.canRead() && !file.canWrite()) {
			throw new OtxFileAccessException("The file is not accesible");
		}
		OtxFileWriteHandle.isWriteFiles = true;
		OtxFileWithAppend fileWriter = fileWriteHandle.getFileWriter();
		if (fileWriteHandle.getHandleMode() == null) {
			fileWriteHandle
					.setHandleMode(OtxFileWriteHandle.currentWriteMode.writeFile);
		}
		if (OtxFileWriteHandle.currentWriteMode.writeLine
				.equals(fileWriteHandle.getHandleMode())
				|| OtxFileWriteHandle.currentWriteMode.writeByte
						.equals(fileWriteHandle.getHandleMode())) {
			throw new OtxFileFormatException(
					"the file is already opened by the filehandle in "
							+ fileWriteHandle.getHandleMode());
		}
		else {
			try {
				ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
				lock.writeLock().lock();
				if (fileWriteHandle.isOpenForWrite) {
					fileWriter.write(otxStringValue.getValue());
					// Each call ends its text with a tab, so calls writing "a" and then "b" leave
					// "a\tb\t" in the writer.
					fileWriter.append("\t");
				}
				else {
					throw new OtxInvalidReferenceException(
							"The file is already closed and cannot perform writeFile operation");
				}
				lock.writeLock().unlock();
			}
			catch (IOException e) {
				throw new OtxFileAccessException("The file could not be written: " + e.getMessage());
			}
		}
	}
}
