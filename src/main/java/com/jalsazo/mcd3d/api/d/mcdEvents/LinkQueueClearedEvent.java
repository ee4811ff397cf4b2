/*
 * Link event for a cleared queue that stores no state: getState asks the link at dispatch time and
 * yields -1, after printing the stack trace, if that query throws MCDException.
 */
package com.jalsazo.mcd3d.api.d.mcdEvents;

import asam.d.MCDEventHandler;
import asam.d.MCDException;

import com.jalsazo.mcd3d.api.d.In2sMCDLogicalLink;

public class LinkQueueClearedEvent extends LinkEvent
{

	public LinkQueueClearedEvent(In2sMCDLogicalLink source)
	{
		super(source);
	}

	@Override
	public void dispatch(MCDEventHandler handler)
	{
		handler.onLinkQueueCleared(getLink(), getState());
	}

	public int getState()
	{
		try
		{
			return link.getState();
		}
		catch (MCDException e)
		{
		    e.printStackTrace();
		}
		return -1;
	}

}
