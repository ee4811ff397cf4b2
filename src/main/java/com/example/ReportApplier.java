/*
 * Mapping function that applies an incoming list to one stored report builder via
 * ReportUtils.withList and returns that same builder, so repeated calls all mutate one object.
 */
package com.example;

import com.zenbetor.vizard.domain.DeviceReport;

import java.util.List;

public final class ReportApplier implements RxFunction {
    public final DeviceReport.Builder report;

    public ReportApplier(DeviceReport.Builder report) { this.report = report; }

    @Override
    public final Object apply(Object obj) {
        DeviceReport.Builder builder = report;
        ReportUtils.withList(builder, (List) obj);
        return builder;
    }
}
