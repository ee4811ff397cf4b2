/*
 * Runs one regular license check per firing of the PeriodicLicenseScheduler's executor, following
 * the same sequence as the floating variant. While the owner is not flagged invalid, the check
 * runs with the owner's user if one is set, and the result goes on the scheduler's static queue.
 * The flag then becomes the inverse of the result, so a failure stops the owner on the next run.
 * Stopping this owner uses shutdownNow, which interrupts the thread running this task.
 */
package com.quaterio.periodicsync;

import com.quaterio.license.library.api.impl.RunPeriodicLicenseCheck;

public class LicenseCheckTask implements Runnable {

    public final PeriodicLicenseScheduler owner;

    public LicenseCheckTask(PeriodicLicenseScheduler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Thread.currentThread().setName("PeriodicLicenseCheck");
        try {
            if (!PeriodicLicenseScheduler.isLicenseInvalid(owner)) {
                boolean isSuccess;
                if (PeriodicLicenseScheduler.getUser(owner) != null) {
                    isSuccess = new RunPeriodicLicenseCheck().call(PeriodicLicenseScheduler.getUser(owner));
                } else {
                    isSuccess = new RunPeriodicLicenseCheck().call();
                }
                PeriodicLicenseScheduler.resultQueue.put(isSuccess);
                // Removing the oldest entry whenever a put reaches 50 keeps an undrained queue at
                // 49 to 50 items, below the 100 capacity at which put would block.
                if (PeriodicLicenseScheduler.resultQueue.size() == 50) {
                    PeriodicLicenseScheduler.resultQueue.take();
                    PeriodicLicenseScheduler.getLogger().info("cleaning from the periodic license check queue, if calling application is not listening {}", PeriodicLicenseScheduler.resultQueue.size());
                }
                PeriodicLicenseScheduler.setLicenseInvalid(owner, !isSuccess);
            } else {
                owner.stop();
            }

        } catch (Exception e) {
            PeriodicLicenseScheduler.getLogger().error("Error checking license periodically {}", e);
            owner.stop();
        }
    }
}
