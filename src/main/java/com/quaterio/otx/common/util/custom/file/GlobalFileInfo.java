/*
 * Shared state for every FileHandler open on one file: a single read-write lock and each handler's
 * current byte position. Its methods synchronize on this object, so the cursor map is consistent
 * whichever of the read or write locks the caller holds.
 */
package com.quaterio.otx.common.util.custom.file;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock.ReadLock;
import java.util.concurrent.locks.ReentrantReadWriteLock.WriteLock;

public class GlobalFileInfo {
	
	private static final Logger logger = LoggerFactory.getLogger(GlobalFileInfo.class);

	private File file;
	private ReentrantReadWriteLock lock;

	private Map<FileHandler, Long> handler2FilePosition;

	public GlobalFileInfo(File file) {
		this.file = file;
		this.lock = new ReentrantReadWriteLock();
		this.handler2FilePosition = new HashMap<>();
	}

	/**
	 * A handler with no recorded cursor is treated as being at byte 0.
	 */
	public synchronized long getCursor(FileHandler fileHandler) {
		Long cursor = handler2FilePosition.get(fileHandler);
		if (cursor == null)
			return 0;
		return cursor.longValue();
	}

	public synchronized ReadLock readLock() {
		return this.lock.readLock();
	}

	public synchronized void removeCursor(FileHandler fileHandler) {
		this.handler2FilePosition.remove(fileHandler);
	}

	public synchronized void setCursor(FileHandler fileHandler, long cursor) {
		this.handler2FilePosition.put(fileHandler, cursor);
	}

	/**
	 * position is the insertion point and offset the number of bytes inserted; cursors before
	 * position are untouched. Example: cursors 5 and 20, and 7 bytes inserted at 10, give 5 and
	 * 27.
	 */
	public synchronized void synchronizeFilePointers(long position,
			long offset) {
		Set<Entry<FileHandler, Long>> entrySet = handler2FilePosition.entrySet();
		for (Entry<FileHandler, Long> entry : entrySet) {
			Long fp = entry.getValue();
			if (fp >= position) {
				entry.setValue((fp + offset));
			}
		}
	}
	
	@Override
	public String toString() {
		return "" + file;
	}

	public synchronized WriteLock writeLock() {
		return this.lock.writeLock();
	}

}
