/*
 * Looks up localized SDG-type text by key in one resource bundle, applies MessageFormat with the
 * arguments, and returns "!key!" on any failure.
 */
package com.quaterio.otx.common.datatype.types.sdg;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class I18nSdgTypes {

	private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.sdg.i18nSdgTypes"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private I18nSdgTypes() {
	}

	public static String getString(final String key, final Object... arguments) {
		try {
			final String pattern = RESOURCE_BUNDLE.getString(key);
			return MessageFormat.format(pattern, arguments);
		} catch (final Exception e) {
			// Catches every exception, including formatting errors, so a bad pattern also shows as
			// "!key!".
			return '!' + key + '!';
		}
	}
}
