package com.quaterio.otx.common.datatype.types.flashPlus;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Source of FlashPlusDescriptor display names. The bundle is loaded once with the default locale.
 */
public class I18nFlashPlusTypes {
    /**
     * the name of the underlying ResourceBundle.
     */
    private static final String BUNDLE_NAME =
            "com.quaterio.otx.common.datatype.types.flashPlus.i18nFlashPlusTypes";


    /**
     * the underlying ResourceBundle encapsulated by this
     * decorator.
     */
    private static final ResourceBundle RESOURCE_BUNDLE =
            ResourceBundle.getBundle(BUNDLE_NAME);


    /**
     * prevent instantiation.
     */
    private I18nFlashPlusTypes() {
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
        // No exception escapes: a missing key, a bad pattern or a null key all end in the
        // fallback.
        try {
            // Placeholders without a supplied argument are left as literal {n}.
            return MessageFormat.format(RESOURCE_BUNDLE.getString(key), args);
        } catch (final Exception e) {
            return "!" + key + "!";
        }
    }
}
