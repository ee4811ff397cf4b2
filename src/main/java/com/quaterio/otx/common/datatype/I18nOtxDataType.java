/*
 * Looks up localized data-type strings from a resource bundle that is loaded once, when the class
 * is initialized.
 */
package com.quaterio.otx.common.datatype;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class I18nOtxDataType {

	private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.i18nOtxDataType"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private I18nOtxDataType() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key is returned between exclamation marks, so "Foo" yields "!Foo!" and the
			// lookup never throws.
			return '!' + key + '!';
		}
	}
}
