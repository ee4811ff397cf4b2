/*
 * Returns the raw localized persistence-type text for a key, or "!key!" if the bundle lacks that
 * key.
 */
package com.quaterio.otx.common.datatype.types.persistence;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class I18nPersistenceTypes {

	private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.persistence.i18nPersistenceTypes"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private I18nPersistenceTypes() {
	}

	/**
	 * The text is returned unformatted, so braces and apostrophes come back as stored. Only a
	 * missing key is caught; a null key throws NullPointerException.
	 */
	public static String getString(final String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (final MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
