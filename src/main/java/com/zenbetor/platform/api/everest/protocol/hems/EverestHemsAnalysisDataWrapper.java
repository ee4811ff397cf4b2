package com.zenbetor.platform.api.everest.protocol.hems;

import com.example.JsonConstructor;
import com.example.JsonField;

import lombok.Value;

@Value
public class EverestHemsAnalysisDataWrapper {
    public final EverestHemsAnalysisDataSet data;
    public final EverestHemsAnalysisProperties properties;

    /**
     * Neither key is marked required, so data and properties may each be null when absent.
     */
    @JsonConstructor
    public EverestHemsAnalysisDataWrapper(
        @JsonField("data") EverestHemsAnalysisDataSet data,
        @JsonField("properties") EverestHemsAnalysisProperties properties) {
        this.data = data;
        this.properties = properties;
    }
}
