package com.jalsazo.interpreter;

/**
 * Class <code>InterpreterException</code> is the standard thrown exception of
 * the <code>interpreter</code> package.
 */

public class InterpreterException extends java.lang.Exception
 {
	public static final int ERROR_METHOD_NOT_YET_IMPLEMENTED = 1;
	public static final String ERROR_DESC_METHOD_NOT_YET_IMPLEMENTED = "Method part not yet implemented.";
	
	public static final int ERROR_UNKNOWN_CATEGORY = 2;
	public static final String ERROR_DESC_UNKNOWN_CATEGORY = "Unknown category.";

	public static final int ERROR_INVALID_PARAMETER = 3;
	public static final String ERROR_DESC_INVALID_PARAMETER = "Invalid parameter.";

	
	public static final String ERROR_DESC_DEFAULT = "No error description available.";
	
	
	private String myErrorDescription = "";
	private int myErrorCode = 0;

	/**
	 * Get the <code>errorCode</code>.
	 * 
	 * @return the errorCode
	 */
	public int getErrorCode()
	{
		return myErrorCode;
	}

	/**
	 * Get the <code>errorDescription</code>.
	 * 
	 * @return the errorDescription
	 */
	public String getErrorDescription()
	{
		return myErrorDescription;
	}

	/**
	 * Creates the exception with the description belonging to the error code.
	 * 
	 * @param errorCode
	 *            error code
	 */
	public InterpreterException(int errorCode)
	{
		// The description lives only in myErrorDescription. The superclass gets no message, so
		// getMessage() returns null.
		super();
		this.myErrorCode = errorCode;
		this.myErrorDescription = parseErrorCodeToString(errorCode);
	}

	/**
	 * Creates the exception with the description belonging to the error code,
	 * followed by the given message in brackets.
	 * 
	 * @param errorCode
	 *            error code
	 * @param message
	 *            ...to be used
	 */
	public InterpreterException(int errorCode, String message)
	{
		super();
		this.myErrorCode = errorCode;
		// Example: code 3 with message "x" gives "Invalid parameter.(x)", with no space before the
		// bracket.
		this.myErrorDescription =
				parseErrorCodeToString(errorCode) + '(' + message + ')';
	}

	/**
	 * These method will translate the <code>errorCode</code> into a String
	 * description.
	 * 
	 * @param errorCode
	 *            ...to be parsed into a <code>String</code>
	 * 
	 * @return <code>String</code> containing the parsed informations
	 */
	private String parseErrorCodeToString(int errorCode)
	{
		// Codes outside 1 to 3, including 0, keep this default description.
		String toString = ERROR_DESC_DEFAULT;
		
		switch (errorCode)
		{
			case ERROR_METHOD_NOT_YET_IMPLEMENTED:
				toString = ERROR_DESC_METHOD_NOT_YET_IMPLEMENTED;
				break;
			case ERROR_UNKNOWN_CATEGORY:
				toString = ERROR_DESC_UNKNOWN_CATEGORY;
				break;
			case ERROR_INVALID_PARAMETER:
				toString = ERROR_DESC_INVALID_PARAMETER;
				break;
			default:
				//Nothing to be done.
				break;
		}
			
		return toString;
	}
}
