/*
 * Enum constants each carry a raw string, and fromRawValue turns a raw string back into a constant
 * by exact, case-sensitive match.
 */
package com.zenbetor.platform.api.everest.protocol.projects.type;

public enum BoilerFamily {
  NONE("NONE"),

  B1KE("B1KE"),

  B1HE("B1HE"),

  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN"),
  ;

  private final String rawValue;

  BoilerFamily(final String rawValue) {
    this.rawValue = rawValue;
  }

  public String getRawValue() {
    return this.rawValue;
  }

  /**
   * Scans every constant in declaration order; null or unmatched input, including differing case,
   * falls through to $UNKNOWN instead of throwing.
   */
  public static BoilerFamily fromRawValue(final String rawValue) {
    for (final BoilerFamily value : values()) {
      if (value.getRawValue().equals(rawValue)) {
        return value;
      }
    }

    return $UNKNOWN;
  }
}
