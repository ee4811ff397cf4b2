/*
 * Accepts exactly the numbers 0 to 3; for example, 2 passes while 4 or -1 fails.
 */
package com.example;

public final class ValidEnumVerifier implements EnumVerifier {
  public static final EnumVerifier INSTANCE = new ValidEnumVerifier();
  
  @Override
  public final boolean isValid(int number) { if ((number != 0) && (number != 1) && (number != 2) && (number != 3)) {
      return false;
    }
    return true;
  }
}
