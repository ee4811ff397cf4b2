/*
 * Each constant wraps its own name as a raw string, and fromRawValue maps incoming strings back
 * onto the constants.
 */
package com.zenbetor.platform.api.everest.protocol.projects.type;

public enum NewBoiler {
  SPECIFY_DURING_DESIGN("SPECIFY_DURING_DESIGN"),

  VD100("VD100"),

  VD100COMBI("VD100COMBI"),

  VD200("VD200"),

  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN"),
  ;

  private final String rawValue;

  NewBoiler(final String rawValue) {
    this.rawValue = rawValue;
  }

  public String getRawValue() {
    return this.rawValue;
  }

  /**
   * The match is exact and case-sensitive; a lowercase value or null falls through the loop and
   * returns $UNKNOWN, so the call never throws.
   */
  public static NewBoiler fromRawValue(final String rawValue) {
    for (final NewBoiler value : values()) {
      if (value.getRawValue().equals(rawValue)) {
        return value;
      }
    }

    return $UNKNOWN;
  }
}
