/*
 * Supplies localized names for the data-type package's types; the descriptor in DataTypeTypes
 * passes the value of getName() as the key and no arguments.
 */
package com.quaterio.otx.common.datatype.types.datatype;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class I18nDataTypeTypes {

    private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.datatype.i18nDataTypeTypes"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private I18nDataTypeTypes() {
    }

    // Formats the bundle entry for the key; any failure yields "!key!".
    public static String getString(String key, Object... args) {
        try {
            // MessageFormat treats single quotes as quoting, so a literal apostrophe in a bundle
            // entry must be doubled.
            return MessageFormat.format(RESOURCE_BUNDLE.getString(key), args);
        } catch (Exception e) {
            return '!' + key + '!';
        }
    }
}
