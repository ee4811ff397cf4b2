/*
 * Lazily created singleton that owns a one-thread scheduled executor running a LicenseCheckTask
 * bound to this instance at a fixed rate. The task reads the invalid flag and optional user
 * through the static accessors and puts each result on this class's own static queue. It calls
 * stop when the license is flagged invalid or a check throws. Unlike the floating scheduler, the
 * first check waits one full period, and stop interrupts a check in progress.
 */
package com.quaterio.periodicsync;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.license.library.LicenseLibraryManager;
import com.quaterio.license.library.api.impl.ValidateLicenseImpl;
import com.quaterio.license.library.entity.User;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PeriodicLicenseScheduler implements PeriodicCheckScheduler {

    private static final Logger LOGGER = LoggerFactory.getLogger(ValidateLicenseImpl.class);
    private static final int MAX_QUEUE_SIZE = 100;
    public static BlockingQueue<Boolean> resultQueue = new ArrayBlockingQueue<>(MAX_QUEUE_SIZE);
    private static PeriodicLicenseScheduler instance;
    private ScheduledExecutorService executor;
    /**
     * Used as both the initial delay and the period: for 60, checks fire 60, 120 and 180 minutes
     * after start, and a run that overruns delays the next one rather than overlapping it. A value
     * of zero or less makes scheduleAtFixedRate throw IllegalArgumentException.
     */
    private int periodMinutes = LicenseLibraryManager.getInstance().getLimasProperties().getPeriodicLicenseSyncUpInMinutes();
    private Runnable checkTask;
    /**
     * Volatile so the executor thread sees a value stored from another thread.
     */
    private volatile boolean licenseInvalid = false;
    private User user = null;

    private PeriodicLicenseScheduler() {
        checkTask = new LicenseCheckTask(this);
    }

    public static boolean isLicenseInvalid(PeriodicLicenseScheduler scheduler) {
        return scheduler.licenseInvalid;
    }

    public static User getUser(PeriodicLicenseScheduler scheduler) {
        return scheduler.user;
    }

    public static PeriodicLicenseScheduler getInstance() {
        if (instance == null) {
            instance = new PeriodicLicenseScheduler();
        }
        return instance;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public static boolean setLicenseInvalid(PeriodicLicenseScheduler scheduler, boolean licenseInvalid) {
        scheduler.licenseInvalid = licenseInvalid;
        return licenseInvalid;
    }

    public void stop() {
        if (this.executor != null) {
            // shutdownNow interrupts a running check and drops pending runs; when the task itself
            // calls stop, the interrupt hits its own thread.
            this.executor.shutdownNow();
        }
    }

    public void start() {
        if (this.executor == null || this.executor.isTerminated()) {
            this.executor = Executors.newScheduledThreadPool(1);
        }

        this.executor.scheduleAtFixedRate(this.checkTask,
                periodMinutes,
                periodMinutes,
                TimeUnit.MINUTES);
    }

    public void startWithUser(User user) {
        // Stored before scheduling; the first run, one period later, checks with this user.
        this.user = user;
        if (this.executor == null || this.executor.isTerminated()) {
            this.executor = Executors.newScheduledThreadPool(1);
        }

        this.executor.scheduleAtFixedRate(this.checkTask,
                periodMinutes,
                periodMinutes,
                TimeUnit.MINUTES);
    }


}
