/*
 * Groups one summary entry with the time-series entries of an analysis.
 */
package com.zenbetor.platform.api.everest.protocol.hems;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;

import lombok.Value;

@Value
public class EverestHemsAnalysisDataSet {
    public final EverestHemsAnalysisData summary;
    public final List<EverestHemsAnalysisData> timeseries;

    @JsonCreator
    public EverestHemsAnalysisDataSet(
        @JsonProperty("summary") EverestHemsAnalysisData summary,
        @JsonProperty("timeseries") List<EverestHemsAnalysisData> timeseries) {
        this.summary = summary;
        // A missing or null "timeseries" becomes an immutable empty list, so callers can iterate
        // without a null check but cannot add to it; summary can still be null.
        this.timeseries = timeseries == null ? Collections.emptyList() : timeseries;
    }
}
