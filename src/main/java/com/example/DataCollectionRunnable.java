/*
 * Defers a MeasurementController.setDataCollection call with the stored owner and flag, always
 * passing true as the third argument.
 */
package com.example;

public final class DataCollectionRunnable implements Runnable {
    public final MeasurementController owner;
    public final Boolean enabled;

    public DataCollectionRunnable(MeasurementController owner, Boolean arg) {
        this.owner = owner;
        this.enabled = arg;
    }

    @Override
    public final void run() {
        MeasurementController.setDataCollection(owner, enabled, true);
    }
}
