/*
 * Resolves localized quantity-type names from one resource bundle, formatting placeholders with
 * the arguments. Any exception during lookup or formatting returns "!key!".
 */
package com.quaterio.otx.common.datatype.types.quantities;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class I18nQuantityTypes {

	private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.quantities.i18nQuantityTypes"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private I18nQuantityTypes() {
	}

	/**
	 * The varargs are optional; callers passing only the key still go through MessageFormat.
	 */
	public static String getString(final String key, final Object... arguments) {
		try {
			final String pattern = RESOURCE_BUNDLE.getString(key);
			return MessageFormat.format(pattern, arguments);
		} catch (final Exception e) {
			return '!' + key + '!';
		}
	}
}
