/*
 * Loads the bus-monitor types' message bundle once, when the class initializes, and returns
 * formatted strings from it; the private constructor keeps it from being instantiated.
 */
package com.quaterio.otx.common.datatype.types.busmonitoring;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class I18nBusMonitorTypes {

    private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.busmonitoring.i18nBusMonitorTypes"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private I18nBusMonitorTypes() {
        // nothing to do
    }

    public static String getString(final String key, final Object... parameters) {
        try {
            // Any failure, such as a missing key or a bad pattern, yields the key between
            // exclamation marks instead of an exception, e.g. "Foo" gives "!Foo!".
            return MessageFormat.format(RESOURCE_BUNDLE.getString(key), parameters);
        } catch (final Exception e) {
            return '!' + key + '!';
        }
    }
}
