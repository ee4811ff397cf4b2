/*
 * Runs one floating-license check each time the FloatingLicenseScheduler's executor fires it,
 * reading and writing that owner's invalid flag and user through the scheduler's static accessors.
 * While the owner is not flagged invalid, the check runs with the owner's user if one is set, and
 * the boolean result is put on the scheduler's static queue for the calling application. The flag
 * is then set to the inverse of the result, so a failed check stops the owner on the following
 * run, while an exception stops it at once.
 */
package com.quaterio.periodicsync;

import com.quaterio.license.library.floating.api.impl.RunPeriodicFloatingLicenseCheck;

public class FloatingLicenseCheckTask implements Runnable {

    public final FloatingLicenseScheduler owner;

    public FloatingLicenseCheckTask(FloatingLicenseScheduler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Thread.currentThread().setName("PeriodicFloatingLicenseCheck");
        try {
            if (!FloatingLicenseScheduler.isLicenseInvalid(owner)) {
                boolean isSuccess;
                if (FloatingLicenseScheduler.getUser(owner) != null) {
                    isSuccess = new RunPeriodicFloatingLicenseCheck().call(FloatingLicenseScheduler.getUser(owner));
                } else {
                    isSuccess = new RunPeriodicFloatingLicenseCheck().call();
                }
                FloatingLicenseScheduler.resultQueue.put(isSuccess);
                // With nobody draining the queue, each put that brings it to 50 is followed by
                // removing the oldest entry, so it stays at 49 to 50 items, well below the 100
                // capacity at which put would block.
                if (FloatingLicenseScheduler.resultQueue.size() == 50) {
                    FloatingLicenseScheduler.resultQueue.take();
                    FloatingLicenseScheduler.getLogger().info("cleaning from the periodic license check queue, if calling application is not listening {}", FloatingLicenseScheduler.resultQueue.size());
                }
                FloatingLicenseScheduler.setLicenseInvalid(owner, !isSuccess);
            } else {
                owner.stop();
            }
        } catch (Exception e) {
            FloatingLicenseScheduler.getLogger().error("Error checking floating license periodically {}", e);
            owner.stop();
        }
    }
}
