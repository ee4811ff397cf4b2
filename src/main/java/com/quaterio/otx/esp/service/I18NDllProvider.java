package com.quaterio.otx.esp.service;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Class for getting I18N Strings.
 * 
 */
public class I18NDllProvider {
	
	/** The Constant BUNDLE_NAME. */
	private static final String BUNDLE_NAME = I18NDllProvider.class.getPackage().getName() + ".I18NDllProvider";
	
	/** The resource bundle. */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
	
	/**
	 * Instantiates a new i18 n dll provider.
	 */
	private I18NDllProvider() {
		
	}
	
	/**
	 * Get the String using key.
	 *
	 * @param key Key to be queried
	 * @param params Parameters
	 * @return String from properties file
	 */
	public static String getString(String key, Object... params) {
		try {
			// The bundle is loaded once, when the class initializes.
			String value = RESOURCE_BUNDLE.getString(key);
			// MessageFormat runs only when parameters are given, so braces and quotes in the text
			// are returned unchanged otherwise.
			if(null!=params && params.length>0) return  MessageFormat.format(value, params);
			return value;
		} catch (MissingResourceException e) {
			// A missing key returns "!key!" instead of throwing, for example "!FailedToExecute!".
			return '!' + key + '!';
		}
	}

}
