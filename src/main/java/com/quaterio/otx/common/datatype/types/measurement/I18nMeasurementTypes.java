/*
 * Resolves localized names for measure data types from one resource bundle and formats
 * placeholders with MessageFormat. Any failure yields the key wrapped as "!key!".
 */
package com.quaterio.otx.common.datatype.types.measurement;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class I18nMeasurementTypes {

	private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.measurement.i18nMeasurementTypes"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private I18nMeasurementTypes() {
	}

	public static String getString(final String key, final Object... arguments) {
		try {
			final String pattern = RESOURCE_BUNDLE.getString(key);
			// With no arguments, MessageFormat still processes quotes and braces, so a single
			// apostrophe in bundle text is dropped.
			return MessageFormat.format(pattern, arguments);
		} catch (final Exception e) {
			return '!' + key + '!';
		}
	}
}
