package com.quaterio.diagnostic.zenbetor.model;

/**
 * The ODX version the delivery info of the loaded project names ("odx").
 */
public class ODXVersion {
    private final String version;

    public ODXVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return version;
    }
}
