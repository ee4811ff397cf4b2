/*
 * Serves localized strings from one resource bundle that is loaded once when the class
 * initialises. getString never throws for a missing key or a missing bundle; it returns the key
 * wrapped in exclamation marks instead.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.i18n;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class I18NRTManager {

	private static final String BUNDLE_NAME = "com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.i18NRTManager"; //$NON-NLS-1$

	private static final Logger LOGGER = LoggerFactory.getLogger(I18NRTManager.class);

	private static ResourceBundle RESOURCE_BUNDLE = null;
	
	static {
		try {
	    	RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
		} catch (MissingResourceException e) {
			LOGGER.error("Failed to load missing resource bundle " + BUNDLE_NAME, e);
		}
	}
	
	public static String getString(String key) {
		String result;
		try {
			result = RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			result = '!' + key + '!';
		} catch (NullPointerException e) {
			// Reached when loading failed and RESOURCE_BUNDLE stayed null, so the key "Title"
			// yields "!Title!".
			result = '!' + key + '!'; 
		}
		return result;
	}

	private I18NRTManager() {
	}
}
