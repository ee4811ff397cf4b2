/*
 * Looks up localized display texts for the core data types in one properties bundle and fills in
 * any MessageFormat arguments.
 */
package com.quaterio.otx.common.datatype.types.core;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class I18nCoreTypes {

    private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.core.i18nCoreTypes"; //$NON-NLS-1$

    /**
     * Loaded once during class initialization with the default locale, so a missing bundle fails
     * there instead of producing the marker.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private I18nCoreTypes() {
    }

    // Formats the bundle entry for the key; any failure yields "!key!".
    public static String getString(String key, Object... args) {
        try {
            return MessageFormat.format(RESOURCE_BUNDLE.getString(key), args);
        } catch (Exception e) {
            return '!' + key + '!';
        }
    }
}
