/*
 * Two work kinds, plus $UNKNOWN, each tied to a raw string through getRawValue and fromRawValue.
 */
package com.zenbetor.platform.api.everest.protocol.projects.type;

public enum WorkType {
  RETRO_FIT("RETRO_FIT"),

  NEW_CONSTRUCTION("NEW_CONSTRUCTION"),

  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN"),
  ;

  private final String rawValue;

  WorkType(final String rawValue) {
    this.rawValue = rawValue;
  }

  public String getRawValue() {
    return this.rawValue;
  }

  /**
   * Because the comparison is exact, an input such as "retro_fit" does not match and returns
   * $UNKNOWN, just as null does.
   */
  public static WorkType fromRawValue(final String rawValue) {
    for (final WorkType value : values()) {
      if (value.getRawValue().equals(rawValue)) {
        return value;
      }
    }

    return $UNKNOWN;
  }
}
