package com.quaterio.otx.common.datatype.types.hmi;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The bundle is bound once, when the class initializes, so a later change of default locale has no
 * effect.
 */
public class I18nHmiTypes {
    /**
     * the name of the underlying ResourceBundle.
     */
    private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.hmi.i18nHmiTypes";


    /**
     * the underlying ResourceBundle encapsulated by this decorator.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);


    /**
     * prevent instantiation.
     */
    private I18nHmiTypes() {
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
        // Any failure, including a null key, lands in the fallback.
        try {
            return MessageFormat.format(RESOURCE_BUNDLE.getString(key), args);
        } catch (final Exception e) {
            // Example: key "x" yields "!x!".
            return "!" + key + "!";
        }
    }
}
