/*
 * Formats error messages from the errorMessageMapping resource bundle with MessageFormat, after
 * replacing missing or blank arguments with the text null.
 */
package com.jalsazo.otx2java.validation.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.otx2java.validation.exception.ValidatorException;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class VldnMesgFormatterImpl implements IVldnMesgFormatter {

    private static Logger logger = LoggerFactory.getLogger(VldnMesgFormatterImpl.class);

    private final String ERROR_MESSAGE_BUNDLE = "errorMessageMapping";

    @Override
    public String getFormattedMessage(String message, Locale locale, Object... args) throws ValidatorException {
        try {
            ResourceBundle bundle;
            // A null locale falls back to the bundle for the default locale.
            if (locale != null) {
                bundle = ResourceBundle.getBundle(ERROR_MESSAGE_BUNDLE, locale);
            } else {
                bundle = ResourceBundle.getBundle(ERROR_MESSAGE_BUNDLE);
            }
            // With no arguments at all, {0} is still filled with the text null instead of staying
            // a literal placeholder.
            if (args == null || args.length == 0) {
                args = new Object[1];
                args[0] = "null";
            } else {
                for (int i = 0; i < args.length; i++) {
                    // Each argument must be a String; any other type throws ClassCastException,
                    // which is wrapped below. Blank entries are overwritten in the array itself,
                    // so the arguments "A" and " " become "A" and "null".
                    String arg = (String) args[i];
                    if (arg == null || arg.trim().isEmpty()) {
                        args[i] = "null";
                    }
                }
            }
            return MessageFormat.format(bundle.getString(message), args);
        } catch (MissingResourceException e) {
            logger.error("Resource not found", e);
            throw new ValidatorException("Not able to find proper formatting related resource", e);
        } catch (Exception e) {
            logger.error("Failed while formatting message.", e);
            throw new ValidatorException("Failed while formatting message.", e);
        }
    }
}
