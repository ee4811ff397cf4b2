package com.quaterio.otx.common.datatype.types.fileCustom;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Backs the display names of FileCustomTypes descriptors. The bundle is read once, at class
 * initialization, in the default locale.
 */
public class I18nFileCustomTypes {
    
    /**
     * the name of the underlying ResourceBundle.
     */
    private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.fileCustom.i18nFileCustomTypes";
    
    /**
     * the underlying ResourceBundle encapsulated by this
     * decorator.
     */    
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    /**
     * prevent instantiation.
     */   
    private I18nFileCustomTypes() {
    }
    
    /**
     * returns the translated text of the provided key.
     *
     * @param key
     *            specifies the key of the message.
     * @param args
     *            specifies the arguments of the message.
     * @return the translated text or "!" + key + "!" if the key what not found
     *         in the underlying ResourceBundle.
     */
    public static String getString(final String key, final Object... args) {
        // Catching Exception also covers a null key, which then gives "!null!".
        try {
            // Single quotes in the pattern are escape characters for MessageFormat.
            return MessageFormat.format(RESOURCE_BUNDLE.getString(key), args);
        } catch (final Exception e) {
            return "!" + key + "!";
        }
    }
}
