/*
 * Top-level remote configuration, read from JSON or built with Lombok, holding a list of
 * per-installation configs and a map of default properties.
 */
package com.zenbetor.platform.api.everest.protocol.remoteconfig;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.Builder;

/**
 * Remote config with per-installation configs and default properties.
 */
public class EverestRemoteConfig {

  public List<EverestInstallationConfig> installationsConfigs;

  public Map<String, Object> defaultProperties;

  @Builder
  @JsonCreator
  public EverestRemoteConfig(@JsonProperty("installations") List<EverestInstallationConfig> installationsConfigs,
      @JsonProperty("default") Map<String, Object> defaultProperties) {
    // JSON key "installations"; a missing list becomes an empty immutable list, so loops run zero
    // times instead of failing.
    this.installationsConfigs = Objects.nonNull(installationsConfigs) ? installationsConfigs : Collections.emptyList();
    // JSON key "default"; a null map is replaced the same way, and the replacement is read-only.
    this.defaultProperties = Objects.nonNull(defaultProperties) ? defaultProperties : Collections.emptyMap();
  }

}
