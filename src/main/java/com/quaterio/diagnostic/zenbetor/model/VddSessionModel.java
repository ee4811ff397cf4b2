package com.quaterio.diagnostic.zenbetor.model;

/**
 * The session a VDD of an ECU variant needs, and where that was learnt (a VIN or the session
 * source).
 */
public class VddSessionModel {
    private final String baseVariant;
    private final String ecuVariant;
    private final String vddName;
    private final String session;
    private final String source;

    public VddSessionModel(String baseVariant, String ecuVariant, String vddName, String session, String source) {
        this.baseVariant = baseVariant;
        this.ecuVariant = ecuVariant;
        this.vddName = vddName;
        this.session = session;
        this.source = source;
    }

    public String getBaseVariant() {
        return baseVariant;
    }

    public String getEcuVariant() {
        return ecuVariant;
    }

    public String getVddName() {
        return vddName;
    }

    public String getSession() {
        return session;
    }

    public String getSource() {
        return source;
    }
}
