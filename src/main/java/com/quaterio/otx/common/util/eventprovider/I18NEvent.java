package com.quaterio.otx.common.util.eventprovider;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The I18NEvent looks up translated texts in the i18NEvent resource bundle of
 * this package.
 */
public class I18NEvent {

    /**
     * The bundle name comes from the package, here
     * "com.quaterio.otx.common.util.eventprovider.i18NEvent".
     */
    private static final String BUNDLE_NAME = I18NEvent.class.getPackage().getName()+".i18NEvent";

    /**
     * Loaded once at class initialization for the default locale. A missing bundle makes class
     * initialization fail.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private I18NEvent() {
    	// Do nothing
    }

    /**
     * This method return the String in the language in that the Application is running.
     * 
     * @param key
     *            the key to text
     * @return the translated text, or the key enclosed in '!' if it is missing.
     */
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key yields the key marked with '!', e.g. "foo" gives "!foo!".
            return "!" + key + "!";
        }
    }
}
