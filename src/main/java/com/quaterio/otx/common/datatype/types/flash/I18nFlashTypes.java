package com.quaterio.otx.common.datatype.types.flash;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Non-instantiable holder of a single static bundle. A missing bundle makes the first use fail
 * with an initialization error, not the fallback text.
 */
public class I18nFlashTypes {
    /**
     * the name of the underlying ResourceBundle.
     */
    private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.flash.i18nFlashTypes";
    /**
     * the underlying ResourceBundle encapsulated by this decorator.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    /**
     * prevent instantiation.
     */
    private I18nFlashTypes() {
    }

    /**
     * returns the translated text of the provided key.
     * 
     * @param key
     *            specifies the key of the message.
     * @param args
     *            specifies the arguments of the message.
     * 
     * @return the translated text or "!" + key + "!" if the key what not found
     *         in the underlying ResourceBundle.
     */
    public static String getString(final String key, final Object... args) {
        // Any lookup or formatting error falls through to the fallback below.
        try {
            return MessageFormat.format(RESOURCE_BUNDLE.getString(key), args);
        } catch (final Exception e) {
            // Example: key "X" gives "!X!".
            return "!" + key + "!";
        }
    }
}
