package com.quaterio.diagnostic.zenbetor.session;

/**
 * Watches the ECU sessions the service has raised and lets them fall back after the timeout.
 */
public interface EcuSessionMonitor {
    void start(int sessionTimeout);

    void stop();
}
