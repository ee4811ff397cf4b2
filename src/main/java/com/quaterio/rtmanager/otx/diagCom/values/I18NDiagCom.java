/*
 * Looks up localized diagnostic-communication messages from a resource bundle named after this
 * package plus i18NDiagCom, loaded once in the static initializer. When the bundle or a key is
 * missing, lookups return the key between exclamation marks instead of throwing. Enum constants
 * supply the keys as an alternative to raw strings.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class I18NDiagCom {
    
	private static final String BUNDLE_NAME = I18NDiagCom.class.getPackage().getName()+".i18NDiagCom";
	private static final Logger LOGGER = LoggerFactory.getLogger(I18NDiagCom.class);
	
	/**
	 * Stays null if loading fails. getString then hits a NullPointerException and falls back to
	 * the marked key.
	 */
	private static ResourceBundle RESOURCE_BUNDLE = null;

	static {
		try {
			RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
		} catch (MissingResourceException e) {
			LOGGER.warn("Failed to load missing resource bundle " + BUNDLE_NAME, e);
		}
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		} catch (NullPointerException np) {
			return '!' + key + '!';
		}
	}

	public static String getString(String key, String ... arguments) {
		try {
			// Placeholders are replaced by plain text substitution, every occurrence of each. For
			// example, "Param {0} is null" with argument "X" becomes "Param X is null".
			String message = RESOURCE_BUNDLE.getString(key);

			for (int i=0; i<arguments.length; i++)
				message = message.replace("{" + i + "}", arguments[i]);

			return message;
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		} catch (NullPointerException np) {
			return '!' + key + '!';
		}
	}	

	public enum DiagComProps {
		DetermineParameterValueNullParam("DetermineParameterValueNullParam");

		public String val;

		DiagComProps(String key) {
			val = key;
		}
	}

	public static String getString(DiagComProps props) {
		return getString(props.val);
	}
	public static String getString(DiagComProps props,String ... arguments) {
		return getString(props.val,arguments);
	}
}
