/*
 * Accepts a password when it matches a pattern that any text without an inner line break
 * satisfies; for example, "" passes and "a\nb" fails.
 */
package com.quaterio.license.library.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordValidator {

    private PasswordValidator() {
        throw new IllegalStateException("This is an utility class");
    }

    public  static boolean isValidPassword(final String password) {
        Pattern pattern;
        
        // basic regex 
        String passwordRegex = "^.*$";
        pattern = Pattern.compile(passwordRegex);
        Matcher matcher = pattern.matcher(password);
        return matcher.find();
    }
}
