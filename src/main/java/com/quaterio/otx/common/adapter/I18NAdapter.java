package com.quaterio.otx.common.adapter;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Access to the localized strings of this package.
 */
public class I18NAdapter {
    /**
     * Looked up once when the class loads. If the bundle cannot be found, loading this class
     * fails, not each lookup.
     */
    private static final String BUNDLE_NAME = I18NAdapter.class.getPackage().getName() + ".i18NAdapter";
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private I18NAdapter() {
        //empty
    }

    // Returns the localized string, or the key enclosed in '!' if it is missing.
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return "!" + key + "!";
        }
    }
}
