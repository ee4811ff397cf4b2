package com.zenbetor.platform.api.everest.protocol.hems;

import com.example.JsonConstructor;
import com.example.JsonField;

import java.util.Collections;
import java.util.List;

import lombok.Value;

@Value
public class EverestHemsAnalysisDataSet {
    public final EverestHemsAnalysisData summary;
    public final List<EverestHemsAnalysisData> timeseries;

    @JsonConstructor
    public EverestHemsAnalysisDataSet(
        @JsonField("summary") EverestHemsAnalysisData summary,
        @JsonField("timeseries") List<EverestHemsAnalysisData> timeseries) {
        this.summary = summary;
        // A missing timeseries becomes an immutable empty list, so callers can iterate without a
        // null check. The summary can still be null.
        this.timeseries = timeseries == null ? Collections.emptyList() : timeseries;
    }
}
