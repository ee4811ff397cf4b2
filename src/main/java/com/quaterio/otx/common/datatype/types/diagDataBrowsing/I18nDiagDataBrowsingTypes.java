/*
 * Supplies localized names for the DiagDataBrowsing types; the descriptor in DiagDataBrowsingTypes
 * calls it with each type name as key.
 */
package com.quaterio.otx.common.datatype.types.diagDataBrowsing;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class I18nDiagDataBrowsingTypes {

    private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.diagDataBrowsing.i18nDiagDataBrowsingTypes"; //$NON-NLS-1$

    /**
     * Resolved once at class initialization; if the bundle cannot be found, loading this class
     * fails and getString is never reached.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private I18nDiagDataBrowsingTypes() {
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
