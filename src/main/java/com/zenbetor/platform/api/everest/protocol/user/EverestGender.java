package com.zenbetor.platform.api.everest.protocol.user;

import com.example.Named;
import com.example.DefaultValue;

public enum EverestGender {
  /**
   * Serialized names are upper case while the constants are not.
   */
  @Named(value = "MALE")
  Male,
  @Named(value = "FEMALE")
  Female,
  @DefaultValue
  Unknown,
  ;
}
