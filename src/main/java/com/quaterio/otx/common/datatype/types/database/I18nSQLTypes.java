/*
 * Resolves localized texts for the database data types from one bundle, applying MessageFormat to
 * the entry so arguments fill its placeholders.
 */
package com.quaterio.otx.common.datatype.types.database;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class I18nSQLTypes {

    private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.database.i18nSQLTypes"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private I18nSQLTypes() {
    }

    // Formats the bundle entry for the key; any failure yields "!key!".
    public static String getString(String key, Object... args) {
        try {
            return MessageFormat.format(RESOURCE_BUNDLE.getString(key), args);
        } catch (Exception e) {
            // The first operand is a char but key is a String, so this concatenates rather than
            // adding char codes; a null key gives "!null!".
            return '!' + key + '!';
        }
    }
}
