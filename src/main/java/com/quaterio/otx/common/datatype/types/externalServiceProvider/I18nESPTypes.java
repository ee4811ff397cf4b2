package com.quaterio.otx.common.datatype.types.externalServiceProvider;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * a wrapper class for retrieving the internationalized text from the
 * encapsulated ResourceBundle.
 */
public class I18nESPTypes {
    /**
     * the name of the underlying ResourceBundle.
     */
    private static final String BUNDLE_NAME = I18nESPTypes.class.getPackage().getName() + ".i18nESPTypes";
    /**
     * the underlying ResourceBundle encapsulated by this decorator.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);


    /**
     * prevent instantiation.
     */
    private I18nESPTypes() {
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
        // The bundle name comes from this class's package, so moving the class moves the lookup.
        // Here it resolves to
        // com.quaterio.otx.common.datatype.types.externalServiceProvider.i18nESPTypes.
        try {
            return MessageFormat.format(RESOURCE_BUNDLE.getString(key), args);
        } catch (final Exception e) {
            // Every failure, from a missing key to a bad pattern, yields "!" + key + "!".
            return "!" + key + "!";
        }
    }
}
