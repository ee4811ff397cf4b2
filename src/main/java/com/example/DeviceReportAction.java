/*
 * Function that applies each incoming DeviceRelease to one shared DeviceReport builder and returns
 * that builder.
 */
package com.example;

import com.zenbetor.vizard.domain.DeviceReport;

public final class DeviceReportAction implements RxFunction {
    public final DeviceReport.Builder builder;

    public DeviceReportAction(DeviceReport.Builder builder) {
        this.builder = builder;
    }

    @Override // com.example.RxFunction
    public final Object apply(Object obj) {
        DeviceReport.Builder builder = this.builder;
        // Input must be a DeviceRelease, or the cast throws; the builder is changed in place, so
        // repeated calls accumulate on it.
        DeviceReportMapping.applyRelease(builder, (DeviceRelease) obj);
        return builder;
    }
}
