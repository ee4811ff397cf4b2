/*
 * Holds the child processes handed to add until remove takes them out. destroy kills every process
 * still held, and it runs on any execution event this listener receives, whatever the event's
 * type.
 */
package com.quaterio.otx.common.util.custom.system;

import org.apache.commons.exec.ProcessDestroyer;
import com.quaterio.otx.common.util.event.EventListener;
import com.quaterio.otx.common.util.event.EventType;
import com.quaterio.otx.common.util.event.ExecutionEvent;

import java.util.ArrayList;
import java.util.Collection;

public class ExternalProcessDestroyer implements EventListener, ProcessDestroyer
{

	private Collection<Process> processList = new ArrayList<Process>();

	@Override
	public boolean add(final Process p)
	{
		return processList.add(p);
	}

	public void destroy()
	{
		// Looping over a copy lets add or remove run during the loop without breaking it. Each
		// failure to destroy is swallowed, so the remaining processes are still reached.
		for (final Process p : new ArrayList<Process>(processList))
		{
			try
			{
				p.destroy();
			}
			catch (final Throwable t)
			{
			}
		}
	}

	@Override
	public void eventOccured(final EventType type, final ExecutionEvent event)
	{
		destroy();
	}

	@Override
	public boolean remove(final Process p)
	{
		return processList.remove(p);
	}

	public int size()
	{
		return processList.size();
	}

}
