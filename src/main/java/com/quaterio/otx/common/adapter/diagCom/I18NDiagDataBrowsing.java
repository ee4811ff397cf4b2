package com.quaterio.otx.common.adapter.diagCom;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Access to the localized diagnostic data browsing strings.
 */
public class I18NDiagDataBrowsing {

	private static final String BUNDLE_NAME = I18NDiagDataBrowsing.class.getPackage().getName()
			+ ".i18NDiagDataBrowsing";

	/**
	 * Loaded once at class initialization, so a missing bundle fails class loading rather than
	 * each lookup.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private I18NDiagDataBrowsing() {
		// empty
	}

	/**
	 * Returns the localized string, or the key enclosed in '!' if it is missing.
	 * 
	 * @param key
	 *            Input key
	 * 
	 * @return String
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// Since key is a String, '+' concatenates rather than adding the char numerically.
			// "abc" gives "!abc!".
			return '!' + key + '!';
		}
	}
}
