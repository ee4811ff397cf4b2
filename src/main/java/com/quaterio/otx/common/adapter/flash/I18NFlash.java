/*
 * Resolves localized flash-adapter texts from a single resource bundle loaded once at class
 * initialization.
 */
package com.quaterio.otx.common.adapter.flash;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class I18NFlash
{
    private static final String BUNDLE_NAME = "com.jalsazo.otx.interpreter.adapter.flash.i18NFlash"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private I18NFlash()
    {
    }

    public static String getString(String key)
    {
        try
        {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e)
        {
            // A missing key yields a visible marker instead of an exception, e.g. key "Retry"
            // returns "!Retry!".
            return '!' + key + '!';
        }
    }
}
