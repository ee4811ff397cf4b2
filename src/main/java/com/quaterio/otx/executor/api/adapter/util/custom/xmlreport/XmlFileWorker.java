/*
 * Queues Runnables that edit an XML document and applies them on a daemon thread started by the
 * constructor, batching saves while work keeps arriving. push adds work and wakes the thread;
 * close marks the worker closed, wakes the thread, then drains what is left and saves once on the
 * caller's thread. The instance monitor carries the wait and notify signals, closeMutex lets one
 * thread at a time drain or save, and the workers list has its own lock.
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

public class XmlFileWorker {

	public static final Logger logger = LoggerFactory.getLogger(XmlFileWorker.class);

	/**
	 * Longest time in ms that draining may go without a save; once it has passed, processWorkers
	 * saves in the middle of the queue.
	 */
	private static final int MINIMUM_SAVE_INTERVAL = 5000;
	/**
	 * Delay in ms after the last save before the thread saves a batch of finished work.
	 */
	private static final int SLEEP_INTERVAL = 2000;

	public Object closeMutex = new Object();

	public XmlObject xmlObject;

	public File xmlFile;

	public boolean isClosed;

	public LinkedList<Runnable> workers;

	public long lastSaveTime;

	public XmlFileWorker(XmlObject xmlObject, File xmlFile) {
		this.xmlObject = xmlObject;
		this.xmlFile = xmlFile;

		workers = new LinkedList<Runnable>();
		startSaving();
	}

	private void startSaving() {
		Thread t = new Thread("Saving XmlFile: " + xmlFile.getName()) {
			public void run() {
				lastSaveTime = System.currentTimeMillis();
				while (!isClosed) {
					try {

						boolean hasWorked = processWorkers();

						if (isClosed && !hasWorked)
							break;

						// Compute the time to wait until the next save
						try {
							long time = System.currentTimeMillis() - lastSaveTime;
							synchronized (XmlFileWorker.this) {
								if (isClosed) {
									// do nothing
								} else if (hasWorked) {
									if (time < SLEEP_INTERVAL)
										XmlFileWorker.this.wait(SLEEP_INTERVAL - time);
									time = System.currentTimeMillis() - lastSaveTime;
								} else if (workers.isEmpty()) {
									// Sleeps until push or close notifies; the empty check and
									// this wait share the monitor push notifies under, so work
									// pushed after processWorkers returned is not missed.
									XmlFileWorker.this.wait();
								}
							}

							if (hasWorked && (time >= SLEEP_INTERVAL || isClosed)) {
								internalSave();
							}
						} catch (InterruptedException ei) {
							// ignore
						}

					} catch (Exception e) {
						logger.error("Failed to save xml report File: " + xmlFile.getName(), e);
					}
				}

				synchronized (closeMutex) {
					closeMutex.notify();
				}
			}

		};
		t.setDaemon(true);
		t.start();
	}

	public void close() {
		// Setting the flag and notifying under the monitor wakes the thread from either wait so
		// its loop can end.
		synchronized (XmlFileWorker.this) {
			isClosed = true;
			XmlFileWorker.this.notify();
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
					// push adds at the head, so taking from the tail runs work oldest first.
					worker = workers.removeLast();
				}
				worker.run();
				hasWorked = true;

				// Example: with the last save 6000 ms ago, the first job triggers a save and
				// clears hasWorked, so the result only reports work done after that save.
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
		synchronized (XmlFileWorker.this) {
			synchronized (workers) {
				workers.push(worker);
			}
			XmlFileWorker.this.notify();
		}
	}

	@Override
	public String toString() {
		return xmlFile.getAbsolutePath();
	}

}
