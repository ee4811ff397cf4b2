/*
 * Looks up localized texts in a resource bundle named after this package plus ".i18NLogic", loaded
 * once when the class initializes. The enum overloads forward each constant's key string to the
 * String overloads. A missing key, or a bundle that failed to load, yields the key wrapped in
 * exclamation marks instead of an exception.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

public class I18NLogic
{
	private static final String BUNDLE_NAME = I18NLogic.class.getPackage().getName() + ".i18NLogic"; //$NON-NLS-1$

	private static final Logger LOGGER = LoggerFactory.getLogger(I18NLogic.class);
	private static ResourceBundle RESOURCE_BUNDLE;
	static
	{
		try
		{
			RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
		}
		catch (MissingResourceException e)
		{
			// A loading failure leaves RESOURCE_BUNDLE null, so the getters hit a
			// NullPointerException and fall back to the marked key.
			LOGGER.error(("Failed to load missing resource bundle " + BUNDLE_NAME), e);
		}
	}

	public static String getString(String key)
	{
		try
		{
			return RESOURCE_BUNDLE.getString(key);
		}
		catch (MissingResourceException | NullPointerException e)
		{
			return '!' + key + '!';
		}
	}

	public static String getString(String key, String... values)
	{
		try
		{
			String string = RESOURCE_BUNDLE.getString(key);

			for (int i = 0; i < values.length; i++)
			{
				// Every {i} is replaced by values[i], so a text "max {0}" with value "5" becomes
				// "max 5". Quoting keeps $ and backslashes in values literal.
				string = string.replaceAll("[{]" + i + "[}]", Matcher.quoteReplacement(values[i]));
			}
			return string;
		}
		catch (MissingResourceException | NullPointerException e)
		{
			return '!' + key + '!';
		}
	}

	public static String getString(LogicProps prop)
	{
		return getString(prop.val);
	}

	public static String getString(LogicProps prop, String... values)
	{
		return getString(prop.val, values);
	}

	public enum LogicProps
	{
		DetermineDatatypeFailed("DetermineDatatypeFailed"),
		Max("Max"),
		MaxInf("MaxInf"),
		Min("Min"),
		DetermineParameterDataTypeFailed("DetermineParameterDataTypeFailed"),
		DetermineParameterTypeFailed("DetermineParameterTypeFailed"),
		DetermineParameterRadixFailed("DetermineParameterRadixFailed"),
		DetermineParameterDecimalPlacesFailed("DetermineParameterDecimalPlacesFailed"),
		ParameterIsNull("ParameterIsNull"),
		ShortNameNotAvailable("ShortNameNotAvailable"),
		DetermineParameterDisplayUnitFailed("DetermineParameterDisplayUnitFailed");

		LogicProps(String val)
		{
			this.val = val;
		}

		/**
		 * Each constant passes its own name here, so the bundle keys match the constant names.
		 */
		public String val;
	}
}
