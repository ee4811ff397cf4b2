/*
 * Collects several throwables into one unchecked exception whose base message comes from the
 * InterpretationFailed resource key. Adding, copying the list, checking emptiness and formatting
 * are synchronized on the instance, and getList returns a snapshot copy. getMessage is redirected
 * to toString, so the reported message includes the collected failures.
 */
package com.quaterio.otx.executor.api.exception;

import java.util.ArrayList;
import java.util.Collection;

public class OtxExecutionFailures extends RuntimeException
{
	private static final long serialVersionUID = 6912177794450136852L;

	private Collection<Throwable> list;

	public OtxExecutionFailures()
	{
		super(I18NExceptions.getString("InterpretationFailed"));  //$NON-NLS-1$
		this.list = new ArrayList<Throwable>();
	}

	public synchronized void addExceptions(Throwable throwable)
	{
		this.list.add(throwable);
	}

	public String getDetailedMessage(Throwable throwable)
	{
		// The result is the throwable's toString followed directly by its cause's message with no
		// separator; a null cause message adds nothing.
		String detailedMessage = throwable.toString();

		Throwable cause = throwable.getCause();

		if (cause != null)
		{
			String causeMessage = cause.getMessage();
			if (causeMessage == null)
				causeMessage = ""; //$NON-NLS-1$

			detailedMessage = detailedMessage + causeMessage;
		}
		else
		{
			detailedMessage = throwable.toString();
		}

		return detailedMessage;
	}

	public synchronized Collection<Throwable> getList()
	{
		return new ArrayList<Throwable>(this.list);
	}

	@Override
	public String getMessage()
	{
		return this.toString();
	}

	public synchronized boolean isEmpty()
	{
		return this.list.isEmpty();
	}

	@Override
	public synchronized String toString()
	{
		// Exactly one failure gets the detailed single-line form; zero or several give a count
		// header, e.g. two failures yield the base message, ": 2", then one indented line per
		// failure.
		if (this.list.size() == 1)
		{
			// super.getMessage is needed here because this class's getMessage calls toString and
			// would recurse.
			return super.getMessage() + ": " + getDetailedMessage(this.list.iterator().next()); //$NON-NLS-1$
		}
		else
		{
			StringBuilder returnValue = new StringBuilder(super.getMessage() + ": " + this.list.size() + "\r\n"); //$NON-NLS-1$ //$NON-NLS-2$

			for (Throwable throwable : this.list)
			{
				returnValue.append("  " + throwable.toString() + "\r\n"); //$NON-NLS-1$ //$NON-NLS-2$
			}

			return returnValue.toString();
		}
	}

}
