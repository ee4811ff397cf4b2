/*
 * Holds five ordered constants plus $UNKNOWN, each paired with an identical raw string for reading
 * and writing wire values.
 */
package com.zenbetor.platform.api.everest.protocol.projects.type;

public enum Phase {
  LEAD("LEAD"),

  EVALUATION("EVALUATION"),

  DESIGN("DESIGN"),

  INSTALLATION("INSTALLATION"),

  COMMISSIONING("COMMISSIONING"),

  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN"),
  ;

  private final String rawValue;

  Phase(final String rawValue) {
    this.rawValue = rawValue;
  }

  public String getRawValue() {
    return this.rawValue;
  }

  /**
   * Walks values() and compares strings exactly; anything unmatched, null included, becomes
   * $UNKNOWN rather than causing an error.
   */
  public static Phase fromRawValue(final String rawValue) {
    for (final Phase value : values()) {
      if (value.getRawValue().equals(rawValue)) {
        return value;
      }
    }

    return $UNKNOWN;
  }
}
