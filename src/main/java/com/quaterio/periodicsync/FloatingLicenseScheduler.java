/*
 * Lazily created singleton that owns a one-thread scheduled executor which repeatedly runs a
 * FloatingLicenseCheckTask bound to this instance. The task reads the invalid flag and optional
 * user through the static accessors, puts each result on the public static queue, and calls stop
 * once the license is flagged invalid or a check throws. Starting runs the first check immediately
 * and then waits the configured number of minutes after each run finishes. Stop lets a running
 * check complete and cancels the later runs.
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

public class FloatingLicenseScheduler implements PeriodicCheckScheduler {

    /**
     * Log output goes under the ValidateLicenseImpl category rather than this class, and the task
     * logs through getLogger as well.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ValidateLicenseImpl.class);
    private static final int MAX_QUEUE_SIZE = 100;
    /**
     * Static, so the task and every caller share one queue; its capacity is 100, while the task
     * trims it at 50.
     */
    public static BlockingQueue<Boolean> resultQueue = new ArrayBlockingQueue<>(MAX_QUEUE_SIZE);
    private static FloatingLicenseScheduler instance;
    private ScheduledExecutorService executor;
    /**
     * Read from the library properties once, when the singleton is built, and used as the delay
     * between runs.
     */
    private int periodMinutes = LicenseLibraryManager.getInstance().getLimasProperties().getPeriodicLicenseSyncUpInMinutes();
    private Runnable checkTask;
    /**
     * Volatile so a value stored from another thread through setLicenseInvalid is seen by the
     * executor thread on its next run.
     */
    private volatile boolean licenseInvalid = false;
    private User user = null;

    private FloatingLicenseScheduler() {
        checkTask = new FloatingLicenseCheckTask(this);
    }

    public static boolean isLicenseInvalid(FloatingLicenseScheduler scheduler) {
        return scheduler.licenseInvalid;
    }

    public static User getUser(FloatingLicenseScheduler scheduler) {
        return scheduler.user;
    }

    public static FloatingLicenseScheduler getInstance() {
        if (instance == null) {
            instance = new FloatingLicenseScheduler();
        }
        return instance;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    /**
     * Returns the value just stored, not the previous one.
     */
    public static boolean setLicenseInvalid(FloatingLicenseScheduler scheduler, boolean licenseInvalid) {
        scheduler.licenseInvalid = licenseInvalid;
        return licenseInvalid;
    }

    @Override
    public void stop() {
        if (this.executor != null) {
            this.executor.shutdown();
        }
    }

    @Override
    public void start() {
        // A new executor is built only when none exists or the previous one has fully terminated;
        // a delay of zero or less makes scheduleWithFixedDelay throw IllegalArgumentException.
        if (this.executor == null || this.executor.isTerminated()) {
            this.executor = Executors.newScheduledThreadPool(1);
        }
        executor.scheduleWithFixedDelay(this.checkTask,
                0,
                periodMinutes,
                TimeUnit.MINUTES
        );

    }

    public void startWithUser(User user) {
        // Stored before scheduling, so the immediate first run already checks with this user.
        this.user = user;
        if (this.executor == null || this.executor.isTerminated()) {
            this.executor = Executors.newScheduledThreadPool(1);
        }
        executor.scheduleWithFixedDelay(this.checkTask,
                0,
                periodMinutes,
                TimeUnit.MINUTES
        );

    }
}
