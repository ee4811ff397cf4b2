package com.quaterio.otx.common.datatype.types.event;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * a wrapper class for retrieving the internationalized text from the
 * encapsulated ResourceBundle.
 */
public class I18nEventHandlingTypes {
    /**
     * the name of the underlying ResourceBundle.
     */
    private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.event.i18nEventHandlingTypes";


    /**
     * the underlying ResourceBundle encapsulated by this decorator.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);


    /**
     * prevent instantiation.
     */
    private I18nEventHandlingTypes() {
    }


    /**
     * returns the translated text of the provided key.
     * 
     * @param key
     *            the key of the message.
     * @param args
     *            the arguments of the message.
     * 
     * @return the translated text or "!" + key + "!" if the key what not found
     *         in the underlying ResourceBundle.
     */
    public static String getString(final String key, final Object... args) {
        // The bundle is resolved once at class initialization, using the default locale of that
        // moment. If it is missing, the first call fails with an initialization error that this
        // catch does not cover.
        try {
            // Arguments beyond the pattern's placeholders are ignored.
            return MessageFormat.format(RESOURCE_BUNDLE.getString(key), args);
        } catch (final Exception e) {
            // Marks the key visibly instead of failing.
            return "!" + key + "!";
        }
    }
}
