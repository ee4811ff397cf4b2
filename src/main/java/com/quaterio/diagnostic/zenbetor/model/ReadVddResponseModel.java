package com.quaterio.diagnostic.zenbetor.model;

/**
 * The answer to one VDD of a batch read: the execution id its results come under, and whether the
 * read repeats (scheduled) or runs once.
 */
public class ReadVddResponseModel {
    private final String executionId;
    private final String logicalLink;
    private final String vddName;
    private final boolean scheduled;

    public ReadVddResponseModel(String executionId, String logicalLink, String vddName, boolean scheduled) {
        this.executionId = executionId;
        this.logicalLink = logicalLink;
        this.vddName = vddName;
        this.scheduled = scheduled;
    }

    public String getExecutionId() {
        return executionId;
    }

    public String getLogicalLink() {
        return logicalLink;
    }

    public String getVddName() {
        return vddName;
    }

    public boolean isScheduled() {
        return scheduled;
    }

    @Override
    public String toString() {
        return executionId + ":" + logicalLink + ":" + vddName + (scheduled ? ":scheduled" : "");
    }
}
