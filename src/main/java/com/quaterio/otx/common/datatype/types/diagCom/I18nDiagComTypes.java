/*
 * Maps keys to localized texts for the diagnostic-communication types, reading one properties
 * bundle and formatting each entry with the given arguments.
 */
package com.quaterio.otx.common.datatype.types.diagCom;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class I18nDiagComTypes {

    private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.diagCom.i18nDiagComTypes"; //$NON-NLS-1$

    /**
     * Bound once with the default locale at class initialization; later locale changes do not
     * switch the bundle.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private I18nDiagComTypes() {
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
