/*
 * Background loop for one XmlSaveWorker: it drains queued work, waits until the save interval has
 * passed since the last save, then saves, and sleeps without limit on an empty queue until push or
 * close notifies it.
 */
package com.quaterio.otx.executor.api.adapter.util.custom.xmlreport;

public class XmlSaveWorkerThread extends Thread {
    
    public final XmlSaveWorker worker;
    
    public XmlSaveWorkerThread(XmlSaveWorker worker, String name) {
        super(name);
        this.worker = worker;
    }

    @Override
    public void run(){
        // Starting the clock here makes the first batch wait a full interval before it is saved.
        worker.lastSaveTime = System.currentTimeMillis();
        while (!worker.isClosed) {
            try {

                boolean hasWorked = worker.processWorkers();

                // After close, the loop ends once this pass left nothing unsaved; close itself
                // drains and saves on its own thread.
                if (worker.isClosed && !hasWorked)
                    break;

                // Compute the time to wait until the next save
                try {
                    long time = System.currentTimeMillis() - worker.lastSaveTime;
                    synchronized (worker) {
                        if (worker.isClosed) {
                            // do nothing
                        } else if (hasWorked) {
                            // For example, a save 500 ms ago gives a wait of 1500 ms. An early
                            // wake-up recomputes the elapsed time below.
                            if (time < XmlSaveWorker.SLEEP_INTERVAL)
                                worker.wait(XmlSaveWorker.SLEEP_INTERVAL - time);
                            time = System.currentTimeMillis() - worker.lastSaveTime;
                        } else if (worker.workers.isEmpty()) {
                            // The empty check and this wait share the monitor push notifies under,
                            // so work pushed after processWorkers returned is not missed.
                            worker.wait();
                        }
                    }

                    if (hasWorked && (time >= XmlSaveWorker.SLEEP_INTERVAL || worker.isClosed)) {
                        worker.internalSave();
                    }
                } catch (InterruptedException ei) {
                    // ignore
                }

            } catch (Exception e) {
                XmlSaveWorker.logger.error("Failed to save xml report File: " + worker.xmlFile.getName(), e);
            }
        }

        // Wakes one thread waiting on closeMutex once the loop ends.
        synchronized (worker.closeMutex) {
            worker.closeMutex.notify();
        }
    }
}
