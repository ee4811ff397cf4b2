package com.zenbetor.platform.api.everest.protocol.hems;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The "properties" object of a HEMS analysis answer; no caller reads its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EverestHemsAnalysisProperties {
}
