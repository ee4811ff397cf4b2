/*
 * Pairs each measurement-system constant with its raw string, and maps raw strings back to a
 * constant.
 */
package com.zenbetor.platform.api.everest.protocol.projects.type;

public enum Unit {
  METRIC("METRIC"),

  IMPERIAL("IMPERIAL"),

  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN"),
  ;

  private final String rawValue;

  Unit(final String rawValue) {
    this.rawValue = rawValue;
  }

  public String getRawValue() {
    return this.rawValue;
  }

  /**
   * Unrecognised, differently cased or null input yields $UNKNOWN, so callers must handle that
   * constant and not expect an exception.
   */
  public static Unit fromRawValue(final String rawValue) {
    for (final Unit value : values()) {
      if (value.getRawValue().equals(rawValue)) {
        return value;
      }
    }

    return $UNKNOWN;
  }
}
