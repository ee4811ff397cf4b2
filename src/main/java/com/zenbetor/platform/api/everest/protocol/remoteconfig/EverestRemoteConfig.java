package com.zenbetor.platform.api.everest.protocol.remoteconfig;

import com.example.Creator;
import com.example.Named;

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
  @Creator
  public EverestRemoteConfig(@Named("installations") List<EverestInstallationConfig> installationsConfigs,
      @Named("default") Map<String, Object> defaultProperties) {
    // Null arguments become immutable empty collections, so callers can iterate without null
    // checks; non-null arguments are stored as given, not copied.
    this.installationsConfigs = Objects.nonNull(installationsConfigs) ? installationsConfigs : Collections.emptyList();
    this.defaultProperties = Objects.nonNull(defaultProperties) ? defaultProperties : Collections.emptyMap();
  }

}
