/*
 * Resolves localized string-utility type names from one resource bundle, formatting them with
 * MessageFormat. Any lookup or format failure returns the key as "!key!".
 */
package com.quaterio.otx.common.datatype.types.stringUtil;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class I18nStringUtilTypes {

	private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.stringUtil.i18nStringUtilTypes"; //$NON-NLS-1$

	/**
	 * Initialized once with the class; later lookups reuse this bundle.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private I18nStringUtilTypes() {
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
