/*
 * Maps keys to localized texts for the custom diagnostic-communication types from one bundle,
 * formatting each entry with MessageFormat.
 */
package com.quaterio.otx.common.datatype.types.diagComCustom;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class I18nDiagComCustomTypes {

    private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.diagComCustom.i18nDiagComCustomTypes"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private I18nDiagComCustomTypes() {
    }

    // Formats the bundle entry for the key; any failure yields "!key!".
    public static String getString(String key, Object... args) {
        try {
            // A missing key, a null key and a malformed pattern in the entry all throw here and
            // end in the marker below.
            return MessageFormat.format(RESOURCE_BUNDLE.getString(key), args);
        } catch (Exception e) {
            return '!' + key + '!';
        }
    }
}
