/*
 * Looks up user-facing message texts by key from one resource bundle loaded during class
 * initialization. If the bundle cannot be found, the failure is logged and the bundle stays null.
 * getString then answers every key with the key wrapped in exclamation marks instead of throwing.
 */
package com.quaterio.rtmanager.core.busmonitor.endpoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class I18NEndpoint {

	private static final String BUNDLE_NAME = "com.quaterio.rtmanager.core.busmonitor.endpoint.i18NEndpoint"; //$NON-NLS-1$

	private static final Logger LOGGER = LoggerFactory
			.getLogger(I18NEndpoint.class);

	private static ResourceBundle RESOURCE_BUNDLE;

	static {
		try {
			RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
		} catch (MissingResourceException e) {
			LOGGER.error("Failed to load missing resource bundle " + BUNDLE_NAME, e);
		}
	}

	private I18NEndpoint() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException | NullPointerException e) {
			// A missing key, or no bundle at all, gives a marker: key VciIsNull yields
			// "!VciIsNull!".
			return '!' + key + '!';
		}
	}
}
