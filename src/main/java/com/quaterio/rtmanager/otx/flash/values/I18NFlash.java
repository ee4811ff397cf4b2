/*
 * Looks up localized texts in the bundle named after this package plus ".i18NFlash", loaded once
 * when the class initializes. If loading fails, RESOURCE_BUNDLE stays null and the resulting
 * NullPointerException is caught, so every lookup returns the "!key!" marker, as it does for a
 * missing key.
 */
package com.quaterio.rtmanager.otx.flash.values;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

public class I18NFlash {

    private static final String BUNDLE_NAME = I18NFlash.class.getPackage().getName() + ".i18NFlash";
    private static final Logger LOGGER = LoggerFactory.getLogger(I18NFlash.class);

    private static ResourceBundle RESOURCE_BUNDLE;

    static {
        try {
            RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
        } catch (MissingResourceException ex) {
            LOGGER.error("Failed to load missing resource bundle " + BUNDLE_NAME, ex);
        }
    }

    /**
     * Only static lookups are offered, so no instances are made.
     */
    private I18NFlash() {
    }

    public static String getString(final String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException | NullPointerException ex) {
            return "!" + key + "!";
        }
    }

    public static String getString(final String key, final String... args) {
        try {
            String string = RESOURCE_BUNDLE.getString(key);
            for (int i = 0; i < args.length; i++) {
                // Braces sit in character classes because a bare "{" is a regex quantifier, and
                // quoteReplacement keeps "$" or "\" in an argument literal; "Flash {0} of {1}"
                // with "a","b" gives "Flash a of b", while a null argument ends in the "!key!"
                // marker.
                string = string.replaceAll("[{]" + i + "[}]", Matcher.quoteReplacement(args[i]));
            }
            return string;
        } catch (MissingResourceException | NullPointerException ex) {
            return "!" + key + "!";
        }
    }
}
