/*
 * Checks an email address against one regular expression that must match the whole string; German
 * umlauts and ß are accepted in both the local part and the domain.
 */
package com.quaterio.license.library.utils;

public class MailAddressValidator {
  private MailAddressValidator() {
  }

  private static final String EMAIL_PATTERN =
          "^[a-zA-ZäöüÄÖÜß0-9_!#$%&'*+/=?`{|}~^-]+(?:\\.[a-zA-Z0-9äöüÄÖÜß_!#$%&'*+/=?`{|}~^-]*[a-zA-Z0-9]+)*@" + "[a-zA-ZäöüÄÖÜß0-9-]+(?:\\."
                  + "[a-zA-Z0-9äöüÄÖÜß" + "-]+" + ")*$";

  public static boolean isValidEmailAddress(String email) {
    return email.matches(EMAIL_PATTERN);
  }

}
