package com.quaterio.otx.common.datatype.types.diagDataBrowsingPlus;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * a wrapper class for retrieving the
 * internationalized text from the encapsulated
 * ResourceBundle.
 */
public class I18nDiagDataBrowsingPlusTypes {
    /**
     * the name of the underlying ResourceBundle.
     */
    private static final String BUNDLE_NAME =
            "com.quaterio.otx.common.datatype.types.diagDataBrowsingPlus.i18nDiagDataBrowsingPlusTypes";

    /**
     * the underlying ResourceBundle encapsulated by this
     * decorator.
     */
    private static final ResourceBundle RESOURCE_BUNDLE =
            ResourceBundle.getBundle(BUNDLE_NAME);

    /**
     * prevent instantiation.
     */
    private I18nDiagDataBrowsingPlusTypes() {
    }

    /**
     * returns the translated text of the provided key.
     *
     * @param key  specifies the key of the message.
     * @param args specifies the arguments of the message.
     * @return the translated text or "!" + key + "!" if the key what not found
     *         in the underlying ResourceBundle.
     */
    public static String getString(final String key, final Object... args) {
        // Any exception is caught: a missing key, a malformed pattern, a non-string value or a
        // null key. Once the class is loaded, lookups never throw.
        try {
            // Single quotes act as escapes in MessageFormat, and placeholders with no argument
            // stay as literal {n}.
            return MessageFormat.format(RESOURCE_BUNDLE.getString(key), args);
        } catch (final Exception e) {
            // A null key yields "!null!".
            return "!" + key + "!";
        }
    }
}
