/*
 * Holds one installation's id and its property map, built either by Jackson from JSON or through
 * the Lombok builder.
 */
package com.zenbetor.platform.api.everest.protocol.remoteconfig;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import lombok.Builder;

/**
 * Config and properties that come per installation.
 */
public class EverestInstallationConfig {

  public String installationId;

  public Map<String, Object> propertyMap;

  @Builder
  @JsonCreator
  public EverestInstallationConfig(@JsonProperty("installationId") String installationId, @JsonProperty("values") Map<String, Object> propertyMap) {
    this.installationId = installationId;
    // The JSON key "values" fills propertyMap; when it is missing or null, the map becomes an
    // empty immutable map, so reads need no null check but any put throws
    // UnsupportedOperationException.
    this.propertyMap = Objects.nonNull(propertyMap) ? propertyMap : Collections.emptyMap();
  }
}
