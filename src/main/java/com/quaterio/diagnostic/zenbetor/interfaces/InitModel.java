/*
 * Carries, as plain strings, the settings that IDiagnosticServiceController.init receives: OTX and
 * ODX data paths, an OTX file path, the working, optimized and license directories, a VCI polling
 * interval and a vehicle discovery time. Every field is public and also has a plain getter and
 * setter, so callers may use either form. No check, default or conversion is applied, so unset
 * fields stay null.
 */
package com.quaterio.diagnostic.zenbetor.interfaces;

public class InitModel {
    public String otxDataPath;
    public String odxDataPath;
    public String otxFilePath;
    public String workingDirectory;
    public String optimizedDir;
    public String licenseDir;

    /**
     * Held as text: the interval is not parsed here, so the consumer does any number conversion
     * and handles bad or null input.
     */
    public String vciPollingInterval;

    /**
     * Also text and unchecked, like the polling interval above.
     */
    public String vehicleDiscoveryTime;

    public String getLicenseDir() {
        return licenseDir;
    }

    public String getOdxDataPath() {
        return odxDataPath;
    }

    public String getOptimizedDir() {
        return optimizedDir;
    }

    public String getOtxDataPath() {
        return otxDataPath;
    }

    public String getOtxFilePath() {
        return otxFilePath;
    }

    public String getVciPollingInterval() {
        return vciPollingInterval;
    }

    public String getVehicleDiscoveryTime() {
        return vehicleDiscoveryTime;
    }

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    public void setLicenseDir(String licenseDir) {
        this.licenseDir = licenseDir;
    }

    public void setOdxDataPath(String odxDataPath) {
        this.odxDataPath = odxDataPath;
    }

    public void setOptimizedDir(String optimizedDir) {
        this.optimizedDir = optimizedDir;
    }

    public void setOtxDataPath(String otxDataPath) {
        this.otxDataPath = otxDataPath;
    }

    public void setOtxFilePath(String otxFilePath) {
        this.otxFilePath = otxFilePath;
    }

    public void setVciPollingInterval(String vciPollingInterval) {
        this.vciPollingInterval = vciPollingInterval;
    }

    public void setVehicleDiscoveryTime(String vehicleDiscoveryTime) {
        this.vehicleDiscoveryTime = vehicleDiscoveryTime;
    }

    public void setWorkingDirectory(String workingDirectory) {
        this.workingDirectory = workingDirectory;
    }
}
