package com.quaterio.otx.common.datatype.types.file;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Static-only lookup helper over the i18nFileTypes bundle. The bundle is loaded with the default
 * locale on first use and never reloaded.
 */
public class I18nFileTypes {
    /**
     * the name of the underlying ResourceBundle.
     */
    private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.file.i18nFileTypes";

    /**
     * the underlying ResourceBundle encapsulated by this decorator.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    /**
     * prevent instantiation.
     */
    private I18nFileTypes() {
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
        // Catches every exception, so a missing or malformed entry never breaks the caller.
        try {
            return MessageFormat.format(RESOURCE_BUNDLE.getString(key), args);
        } catch (final Exception e) {
            // Example: a missing key "Foo" gives "!Foo!".
            return "!" + key + "!";
        }
    }
}
