/*
 * Reads MALE or FEMALE from JSON; Unknown is used only when Jackson's default-enum-value feature
 * is enabled.
 */
package com.zenbetor.platform.api.everest.protocol.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public enum EverestGender {
  @JsonProperty(value = "MALE")
  Male,
  @JsonProperty(value = "FEMALE")
  Female,
  @JsonEnumDefaultValue
  Unknown,
  ;
}
