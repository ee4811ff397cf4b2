package com.quaterio.otx.common.util.manager;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The Class I18NManager.
 */
public class I18NManager {

	/** The Constant BUNDLE_NAME. */
	private static final String BUNDLE_NAME = "com.jalsazo.otx.interpreter.adapter.util.manager.i18NManager";

	/** The Constant RESOURCE_BUNDLE. */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	/**
	 * Instantiates a new i18 N manager.
	 */
	private I18NManager() {
	}

	/**
	 * Method to get the localized string for a key.
	 *
	 * @param key
	 *            the key
	 * @return the string, or the key enclosed in '!' if it is missing
	 */
	public static String getString(String key) {
		try {
			// A null key is not caught here, because ResourceBundle throws NullPointerException
			// rather than MissingResourceException.
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key is returned marked instead of failing. For example, key "Foo" gives
			// "!Foo!".
			return '!' + key + '!';
		}
	}

}
