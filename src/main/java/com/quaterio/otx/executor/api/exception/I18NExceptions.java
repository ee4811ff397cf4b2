/*
 * Looks up localized exception messages from a resource bundle named i18NExceptions in this
 * class's package, loaded once when the class initializes.
 */
package com.quaterio.otx.executor.api.exception;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class I18NExceptions
{
	private static final String BUNDLE_NAME = I18NExceptions.class.getPackage().getName() + ".i18NExceptions";
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private I18NExceptions()
	{}

	public static String getString(String key)
	{
		try
		{
			return RESOURCE_BUNDLE.getString(key);
		}
		catch (MissingResourceException e)
		{
			// A missing key yields the key wrapped in exclamation marks, e.g. Foo gives !Foo!,
			// instead of throwing.
			return '!' + key + '!';
		}
	}

}
