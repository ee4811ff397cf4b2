/*
 * Looks up localized data-browsing messages from a bundle named after this package plus
 * i18NDiagDataBrowsing, loaded once when the class initializes. Lookups never throw for a missing
 * bundle or key; they return the key wrapped in exclamation marks. The enum gives callers named
 * keys, and its overloads forward to the string-key methods.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class I18NDiagDataBrowsing {
 
	private static final String BUNDLE_NAME = I18NDiagDataBrowsing.class.getPackage().getName()+".i18NDiagDataBrowsing";
	private static final Logger LOGGER = LoggerFactory.getLogger(I18NDiagDataBrowsing.class);
	
	/**
	 * Null when loading failed. Each getString then catches the resulting NullPointerException and
	 * returns the marked key.
	 */
	private static ResourceBundle RESOURCE_BUNDLE = null;

	static {
		try {
			RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
		} catch (MissingResourceException e) {
			LOGGER.warn("Failed to load missing resource bundle " + BUNDLE_NAME, e);
		}
	}

	/**
	 * A missing key such as "Foo" returns "!Foo!".
	 */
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
			String message = RESOURCE_BUNDLE.getString(key);

			// Replaces "{0}", "{1}" and so on with the arguments by position. A null argument
			// makes String.replace throw NullPointerException, which is caught below, so the
			// marked key is returned instead.
			for (int i=0; i<arguments.length; i++)
				message = message.replace("{" + i + "}", arguments[i]);

			return message;
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		} catch (NullPointerException np) {
			return '!' + key + '!';
		}
	}	

	/**
	 * Each constant's key equals its own name; for example, ComChannelIsNull looks up
	 * "ComChannelIsNull".
	 */
	public enum DiagDataBrowsingProps {
		ComChannelIsNull("ComChannelIsNull"),
		GetAllowedParameterValueListFailed("GetAllowedParameterValueListFailed"),
		GetEVNamesFromLinkFailed("GetEVNamesFromLinkFailed"),
		GetLinksFailed("GetLinksFailed"),
		GetParameterTypeFailed("GetParameterTypeFailed"),
		GetRequestFromServiceFailed("GetRequestFromServiceFailed"),
		GetRespParamListFailed("GetRespParamListFailed"),
		GetServiceNamesFailed("GetServiceNamesFailed"),
		ParameterTermIsNull("ParameterTermIsNull"),
		UnknownXMLObject("UnknownXMLObject");

		public String val;

		DiagDataBrowsingProps(String key) {
			val = key;
		}
	}

	public static String getString(DiagDataBrowsingProps props) {
		return getString(props.val);
	}
	public static String getString(DiagDataBrowsingProps props,String ... arguments) {
		return getString(props.val, arguments);
	}
}
