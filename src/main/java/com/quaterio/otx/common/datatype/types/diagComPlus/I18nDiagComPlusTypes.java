/*
 * Supplies localized names for the DiagComPlus types; the descriptor in DiagComPlusTypes calls it
 * with the type name and no arguments.
 */
package com.quaterio.otx.common.datatype.types.diagComPlus;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class I18nDiagComPlusTypes {

    private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.diagComPlus.i18nDiagComPlusTypes"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private I18nDiagComPlusTypes() {
    }

    // Formats the bundle entry for the key; any failure yields "!key!".
    public static String getString(String key, Object... args) {
        try {
            // With no arguments, placeholders such as {0} in an entry stay as written, but quote
            // characters are still processed.
            return MessageFormat.format(RESOURCE_BUNDLE.getString(key), args);
        } catch (Exception e) {
            return '!' + key + '!';
        }
    }
}
