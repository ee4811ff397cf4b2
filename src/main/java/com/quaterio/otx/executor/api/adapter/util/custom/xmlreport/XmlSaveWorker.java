/*
 * Queues Runnables that edit an XML document and has an XmlSaveWorkerThread, started by the
 * constructor, apply them oldest first and save in batches. push adds work and wakes the thread;
 * close marks the worker closed, wakes the thread, then drains what is left and saves once on the
 * caller's thread. The instance monitor carries wait and notify, and closeMutex lets one thread at
 * a time drain or save.
 */
package com.quaterio.otx.executor.api.adapter.util.custom.xmlreport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.util.LinkedList;

import org.apache.xmlbeans.XmlObject;

/**
 * Runs queued work on an XML object and saves it to its file from a
 * background thread.
 */

public class XmlSaveWorker {

	public static final Logger logger = LoggerFactory.getLogger(XmlSaveWorker.class);

	private static final int MINIMUM_SAVE_INTERVAL = 5000;
	/**
	 * Package-private so XmlSaveWorkerThread can read this delay in ms between the last save and
	 * saving finished work.
	 */
	static final int SLEEP_INTERVAL = 2000;

	public Object closeMutex = new Object();

	public XmlObject xmlObject;

	public File xmlFile;

	public boolean isClosed;

	public LinkedList<Runnable> workers;

	public long lastSaveTime;

	public XmlSaveWorker(XmlObject xmlObject, File xmlFile) {
		this.xmlObject = xmlObject;
		this.xmlFile = xmlFile;

		workers = new LinkedList<Runnable>();
		startSaving();
	}

	private void startSaving() {
		final XmlSaveWorker worker = this;
		Thread t = new XmlSaveWorkerThread(worker, "Saving XmlFile: " + xmlFile.getName());
		t.setDaemon(true);
		t.start();
	}

	public void close() {
		synchronized (XmlSaveWorker.this) {
			isClosed = true;
			XmlSaveWorker.this.notify();
		}

		synchronized (closeMutex) {
			boolean hasWorked = processWorkers();
			if (hasWorked) {
				internalSave();
			}
		}
	}

	public File getXmlFile() {
		return xmlFile;
	}

	public XmlObject getXmlObject() {
		return xmlObject;
	}

	public void internalSave() {
		synchronized (closeMutex) {
			try {
				xmlObject.save(xmlFile);
			} catch (Exception e1) {
				logger.error("Failed to save xml file: " + xmlFile.getAbsolutePath(), e1);
			}
			// The time is updated even when the save fails, so the next try waits a full interval.
			lastSaveTime = System.currentTimeMillis();
		}
	}

	public boolean processWorkers() {
		synchronized (closeMutex) {
			boolean hasWorked = false;
			for (;;) {
				Runnable worker;
				synchronized (workers) {
					if (workers.isEmpty()) {
						break;
					}
					worker = workers.removeLast();
				}
				worker.run();
				hasWorked = true;

				// Closed workers skip these interim saves because close saves once after draining.
				if (!isClosed && (System.currentTimeMillis() - lastSaveTime) >= MINIMUM_SAVE_INTERVAL) {
					// time to save it once
					internalSave();
					hasWorked = false;
				}
			}
			return hasWorked;
		}
	}

	public void push(Runnable worker) {
		// Notifying under the monitor the thread waits on wakes a waiting thread to drain the new
		// work.
		synchronized (XmlSaveWorker.this) {
			synchronized (workers) {
				workers.push(worker);
			}
			XmlSaveWorker.this.notify();
		}
	}

	@Override
	public String toString() {
		return xmlFile.getAbsolutePath();
	}

}
