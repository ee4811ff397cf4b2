package com.quaterio.otx.common.datatype.types.hilapi;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Static-only holder. The bundle is fixed at class initialization, so later locale changes are not
 * picked up.
 */
public class I18nHilApiTypes {
    /**
     * the name of the underlying ResourceBundle.
     */
    private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.hilapi.i18nHilApiTypes";


    /**
     * the underlying ResourceBundle encapsulated by this decorator.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);


    /**
     * prevent instantiation.
     */
    private I18nHilApiTypes() {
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
        // The broad catch keeps text lookup from ever throwing into the caller.
        try {
            return MessageFormat.format(RESOURCE_BUNDLE.getString(key), args);
        } catch (final Exception e) {
            // An unknown key "x" comes back as "!x!".
            return "!" + key + "!";
        }
    }
}
