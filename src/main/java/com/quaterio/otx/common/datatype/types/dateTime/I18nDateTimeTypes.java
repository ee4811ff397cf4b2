/*
 * Supplies localized names for the date-time types; the descriptor in DateTimeTypes passes the
 * value of getName() as the lookup key.
 */
package com.quaterio.otx.common.datatype.types.dateTime;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class I18nDateTimeTypes {

	private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.dateTime.i18nDateTimeTypes"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private I18nDateTimeTypes() {
	}

	// Formats the bundle entry for the key; any failure yields "!key!".
	public static String getString(String key, Object... args) {
		try {
			return MessageFormat.format(RESOURCE_BUNDLE.getString(key), args);
		} catch (Exception e) {
			// A key with no entry, for example "OtxDate", returns "!OtxDate!", so an untranslated
			// name stays visible.
			return '!' + key + '!';
		}
	}
}
