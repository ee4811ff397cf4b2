/*
 * Accepts names made of whitespace-separated words of at least two ASCII letters each, with
 * optional trailing whitespace: "Jo Ann" passes, "J Doe" fails.
 */
package com.quaterio.license.library.utils;

public class NameValidator {
  private NameValidator() {
    throw new IllegalStateException("This is an utility class");
  } 
  
  private static final String NAME_PATTERN = "[a-zA-Z]{2,}+(?:\\s++[a-zA-Z]{2,}+)*+\\s*+";
  
  @SuppressWarnings("squid:S5850")
  public static boolean isValidName(String name) {
    return name.matches(NAME_PATTERN);
  }
}
