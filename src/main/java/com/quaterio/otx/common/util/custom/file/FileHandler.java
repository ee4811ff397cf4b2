/*
 * Line-based file access in which several FileHandler instances may share one file. The static
 * GLOBAL map, keyed by absolute path, holds one GlobalFileInfo per file with a read-write lock and
 * each handler's byte cursor. open must come before readNextLine, insertLine and close, because
 * they look that info up by filePath. A read takes the shared lock, seeks to the cursor and stores
 * the new position. insertLine takes the exclusive lock, shifts the rest of the file back, writes
 * at the cursor and moves every cursor at or after the insertion point. Each handler reopens its
 * RandomAccessFile whenever it switches between reading and writing.
 */
package com.quaterio.otx.common.util.custom.file;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.value.values.core.OtxString;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock.ReadLock;
import java.util.concurrent.locks.ReentrantReadWriteLock.WriteLock;

public class FileHandler {
    
	public enum MODE {
		READ, WRITE;
	}
	
    /**
     * Chunk size of 40 MiB, which bounds the memory each copy step in shiftContent uses.
     */
    private static final int CONTAINER_SIZE = 40 * 1024 * 1024;

    /**
     * Appended to every inserted line; its two bytes are counted in the shift distance.
     */
    private static final String LB = "\r\n";

    private static final Logger logger = LoggerFactory.getLogger(FileHandler.class);

	/**
	 * Entries are added in open. close removes only the handler's cursor, so a path's entry stays
	 * in the map.
	 */
	private static final Map<String, GlobalFileInfo> GLOBAL = new HashMap<>();


    private File file;

    private String filePath;

    private boolean isOpen = false;

    private MODE currentMode = MODE.READ;

    private RandomAccessFile raf;

    private static GlobalFileInfo lookupGlobal(String path) {
        synchronized (GLOBAL) {
            return GLOBAL.get(path);
        }
    }

	/**
	 * Moves every byte from offset to the end of the file forward by shift, copying from the end
	 * backwards so no source byte is overwritten before it is read. Example: length 100, offset
	 * 40, shift 12 moves bytes 40..99 to 52..111, and the file grows to 112. The method finishes
	 * at offset so the caller writes into the gap. raf must be writable.
	 */
	private void shiftContent(int shift, long offset) throws IOException {
        long bytesToShift = raf.length() - offset;
        long writingPos = raf.length() + shift;
        long readingPos = raf.length();

        // Den Content im File anhand der Offsets verschieben, um eine Zeile
        // einzufügen
        while(bytesToShift >= CONTAINER_SIZE) {
            byte[] container = new byte[CONTAINER_SIZE];

            readingPos -= container.length;
            writingPos -= container.length;

            raf.seek(readingPos);
            raf.read(container);
            raf.seek(writingPos);
            raf.write(container);

            bytesToShift -= CONTAINER_SIZE;
        }

        // The remainder is below CONTAINER_SIZE, so the int cast holds. It is zero when offset is
        // at the end of the file or the tail was an exact number of chunks.
        byte[] container = new byte[(int) bytesToShift];
        readingPos -= container.length;
        writingPos -= container.length;

        raf.seek(readingPos);
        raf.read(container);
        raf.seek(writingPos);
        raf.write(container);
        raf.seek(offset);
	}

    /**
     * Does nothing unless the handler is open. Removing the cursor means later inserts by other
     * handlers no longer move it.
     */
    public synchronized void close() throws IOException {
        if(isOpen == true) {
            GlobalFileInfo globalInfo = lookupGlobal(filePath);
            
            globalInfo.removeCursor(this);
            raf.close();
            isOpen = false;
        }
    }

    /**
     * Reads the file byte by byte through its own stream, without raf or the lock. If an exception
     * occurs it is logged, and the array is returned as filled so far, with zeros after that
     * point.
     */
    public byte[] fileAsByteField() {
        int length = (int) (file.length());
        byte[] content = new byte[length];

        try (FileInputStream fileReader = new FileInputStream(file)) {
            int readByte = fileReader.read();
            int index = 0;
            while(readByte != -1 && index < length) {
                content[index] = ((byte) readByte);
                readByte = fileReader.read();
                index++;
            }
            fileReader.close();
        }
        catch (Exception e) {
            logger.error("Failed to get file as ByteField!", e);
        }

        return content;
    }

    public String getFilePath() {
        return filePath;
    }

	/**
	 * The write lock keeps every reader and other writer on this path out until shifting, writing
	 * and moving the cursors are all done.
	 */
	public synchronized void insertLine(OtxString line) throws IOException {
		
		GlobalFileInfo globalInfo = lookupGlobal(filePath);
		WriteLock writeLock = globalInfo.writeLock();
		writeLock.lock();

		try {
			long offset = globalInfo.getCursor(this);
			// "rws" mode makes each write reach storage synchronously. The reopen is required
			// because raf in read mode was opened with "r" and cannot write.
			if(currentMode != MODE.WRITE) {
				raf.close();
				raf = new RandomAccessFile(file, "rws");
				raf.seek(offset);
				currentMode = MODE.WRITE;
			}

			// Vorgehen:
			// 1. Die Dateilänge um die Anzahl an einzufügenden Zeichen erhöhen
			// 2. Die bereits vorhandenen Daten um die Anzahl an
			// einzufügenden Zeichen nach hinten schieben
			// 3. Die Daten an der gewünschten Stelle einfügen

			// Im zu verschiebenden Content sind alle Bytes, welche nach dem
			// Offset bis zum File Ende vorhanden sind
			shiftContent(
			        line.getValue().length() + LB.length(),
			        offset);

			// Die Zeile einfügen
			raf.writeBytes(line + LB);
			
			// writeBytes writes one byte per char, so the char count plus LB equals the bytes
			// inserted. Every cursor at or after offset, this handler's included, moves past the
			// new line; e.g. cursor 10 plus "abc" becomes 15.
			globalInfo.synchronizeFilePointers(offset,
					line.getValue().length() + LB.length());

		}
		finally {
			writeLock.unlock();
		}
        
    }

    public boolean isOpen() {
        return isOpen;
    }

    public long lengthOfFile() {
        return file.length();
    }

    /**
     * A missing file is created along with its parent directories. The absolute path is the GLOBAL
     * key, so handlers opening the same absolute path share one lock and cursor table. This
     * handler's cursor starts at 0.
     */
    public synchronized File open(OtxString filePath) throws IOException {

        file = new File(filePath.getValue());
        if(!file.exists()) {
            File parent = file.getParentFile();
            if(parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            file.createNewFile();
        }
        this.filePath = file.getAbsolutePath();
        
        raf = new RandomAccessFile(file, "r");
		currentMode = MODE.READ;
		synchronized (GLOBAL) {
			GlobalFileInfo globalInfo = GLOBAL.get(this.filePath);
			if(globalInfo == null) {
				globalInfo = new GlobalFileInfo(file);
				GLOBAL.put(this.filePath, globalInfo);
			}
			globalInfo.setCursor(this, 0);
		}

		isOpen = true;

		return file;
	}

	/**
	 * Returns null at end of file. RandomAccessFile.readLine stops at "\n", "\r" or "\r\n" and
	 * reads each byte as one char.
	 */
	public synchronized OtxString readNextLine() throws IOException {
		GlobalFileInfo globalInfo = lookupGlobal(filePath);
		ReadLock readLock = globalInfo.readLock();
		readLock.lock();
		
		OtxString temp = null;
		try {
			if(currentMode != MODE.READ) {
				long offset = globalInfo.getCursor(this);
				raf.close();
				raf = new RandomAccessFile(file, "r");
				raf.seek(offset);
				currentMode = MODE.READ;
			}
			// The cursor is reread from the shared table on every call, because inserts by other
			// handlers may have moved it since the last read.
			raf.seek(globalInfo.getCursor(this));

			String line = raf.readLine();
			if(line != null) {
				temp = new OtxString(line);
			}
			globalInfo.setCursor(this, raf.getFilePointer());
		} finally {
			readLock.unlock();
		}

        return temp;
    }

}
