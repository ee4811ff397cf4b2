/*
 * Loads localized message texts for system-call and process errors from a resource bundle of the
 * same qualified name as this class. It exposes each text as a public constant read once when the
 * class initializes. Because the texts are fixed at class load, a changed default locale later has
 * no effect on them.
 */
package com.quaterio.otx.common.util.custom.system;

import java.util.ResourceBundle;

public class I18NSystem
{

	private static final String BUNDLE_NAME = "com.quaterio.otx.common.util.custom.system.I18NSystem";

	/**
	 * If the bundle itself cannot be found, getBundle throws here, and the class fails to
	 * initialize.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	/**
	 * Static fields initialize in text order, so RESOURCE_BUNDLE is already set when these lookups
	 * run. A new constant goes below it and needs a matching key in the bundle.
	 */
	public static final String CommandNotSet = getString("CommandNotSet");
	public static final String DllCallException = getString("DllCallException");
	public static final String DllExecutionException = getString("DllExecutionException");
	public static final String DllLauncherIntegrityMismatch = getString("DllLauncherIntegrityMismatch");
	public static final String DllLauncherPropsError = getString("DllLauncherPropsError");
	public static final String ErrorCallingDLL = getString("ErrorCallingDLL");
	public static final String ErrorVerifyingDLL = getString("ErrorVerifyingDLL");
	public static final String ExceptionCallingDLL = getString("ExceptionCallingDLL");
	public static final String FailedExecCmd = getString("FailedExecCmd");
	public static final String FailedToExecute = getString("FailedToExecute");
	public static final String FailedToExecuteCommand = getString("FailedToExecuteCommand");
	public static final String IllegalDLL = getString("IllegalDLL");
	public static final String IllegalDllLauncher = getString("IllegalDllLauncher");
	public static final String LibNotFound = getString("LibNotFound");
	public static final String LibNotReadable = getString("LibNotReadable");
	public static final String MissingDllName = getString("MissingDllName");
	public static final String MissingLiteralValue = getString("MissingLiteralValue");
	public static final String MissingMethodName = getString("MissingMethodName");
	public static final String MissingTypeParameter = getString("MissingTypeParameter");
	public static final String ReturnValueNull = getString("ReturnValueNull");
	public static final String TypeMisMatch = getString("TypeMisMatch");
	public static final String ContextVariableNull = getString("ContextVariableNull");

	private I18NSystem()
	{
	}

	private static String getString(final String key)
	{
		try
		{
			return RESOURCE_BUNDLE.getString(key);
		}
		catch (final Exception exp)
		{
			// A missing key or a lookup failure yields the key wrapped in exclamation marks, for
			// example "!CommandNotSet!", so the gap shows in messages instead of throwing.
			return '!' + key + '!';
		}
	}
}
