/*
 * Passes each event name and bundle unchanged to the wrapped i84 logger, with the fixed string
 * "clx" as the first argument.
 */
package com.example;

import android.os.Bundle;

public class AnalyticsForwarder implements ma4 {
    public final i84 analyticsLogger;

    public AnalyticsForwarder(i84 analyticsLogger) {
        this.analyticsLogger = analyticsLogger;
    }

    @Override
    public void logEvent(String name, Bundle bundle) {
        this.analyticsLogger.a("clx", name, bundle);
    }
}
