/*
 * Top-level shape of an analysis response, pairing the data set under "data" with the "properties"
 * object; neither key is required, so either field may be null.
 */
package com.zenbetor.platform.api.everest.protocol.hems;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Value;

@Value
public class EverestHemsAnalysisDataWrapper {
    public final EverestHemsAnalysisDataSet data;
    public final EverestHemsAnalysisProperties properties;

    @JsonCreator
    public EverestHemsAnalysisDataWrapper(
        @JsonProperty("data") EverestHemsAnalysisDataSet data,
        @JsonProperty("properties") EverestHemsAnalysisProperties properties) {
        this.data = data;
        this.properties = properties;
    }
}
