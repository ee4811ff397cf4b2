/*
 * Looks up localized logging-type text by key in one resource bundle and formats it with the given
 * arguments. If lookup or formatting fails, it returns "!key!".
 */
package com.quaterio.otx.common.datatype.types.logging;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class I18nLoggingTypes {

	private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.logging.i18nLoggingTypes"; //$NON-NLS-1$

	/**
	 * The bundle loads during class initialization, so a missing bundle fails the first use of
	 * this class, not each call.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private I18nLoggingTypes() {
	}

	public static String getString(final String key, final Object... arguments) {
		try {
			final String pattern = RESOURCE_BUNDLE.getString(key);
			return MessageFormat.format(pattern, arguments);
		} catch (final Exception e) {
			return '!' + key + '!';
		}
	}
}
