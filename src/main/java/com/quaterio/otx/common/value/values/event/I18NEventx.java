package com.quaterio.otx.common.value.values.event;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This minimalist Internationalization class provides convenience methods to get 
 * localized messages from properties files.
 * 
 * By specifying the default locale using the JVM commandline argument, the JVM 
 * is forced to show message by a specific properties file:
 * -Duser.country=EN
 * 
 */
public class I18NEventx
{
    /**
     * The base name comes from this package, so the i18NEventx properties files must sit in the
     * same package on the classpath.
     */
    private static final String BUNDLE_NAME  = I18NEventx.class.getPackage().getName() + ".i18NEventx";
    /**
     * The bundle is loaded once when the class initialises. If the bundle is missing, class
     * initialisation fails.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
                                                           	
	private I18NEventx()
    {
      // not instantiated
	}

	/**
	 * @param key - the property key
	 * @return the localized message
	 */
	public static String getString(String key)
	{
	    try
	    {
		return RESOURCE_BUNDLE.getString(key);
	    } catch (MissingResourceException e)
	    {
		// A missing key does not throw; it returns the key wrapped in exclamation marks, for
		// example "!TimerEvent!".
		return '!' + key + '!';
	    }
	}

}
