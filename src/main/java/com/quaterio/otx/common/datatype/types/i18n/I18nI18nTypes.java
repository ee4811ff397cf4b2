package com.quaterio.otx.common.datatype.types.i18n;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Supplies display names for I18nTypes descriptors. The bundle is loaded once in the default
 * locale.
 */
public class I18nI18nTypes {
    /**
     * the name of the underlying ResourceBundle.
     */
    private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.i18n.i18nI18nTypes";


    /**
     * the underlying ResourceBundle encapsulated by this decorator.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);


    /**
     * prevent instantiation.
     */
    private I18nI18nTypes() {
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
        // Catches every exception, so a missing key or a bad pattern never propagates.
        try {
            return MessageFormat.format(RESOURCE_BUNDLE.getString(key), args);
        } catch (final Exception e) {
            // A null key yields "!null!".
            return "!" + key + "!";
        }
    }
}
