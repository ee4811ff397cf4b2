/*
 * Exposes three fixed message strings and an event callback that returns true for every input; no
 * argument, event type 2049 included, changes the result.
 */
package com.jalsazo.mcd3d.pduApi220;

public class PduEventHandler {
	public static final String JustDoIt= "Just Do it!!!!";
	public static final String EnterFinishWithError= "Enter finishWithError...";
	public static final String ExitFinishWithError= "Exit finishWithError...";

	public boolean eventCallback(long eventType, long NbEvents, long reserved, long pEvents, long userTag)
	{
		// event type 2049 is recognised but needs no handling
		if (eventType == 2049L)
		{
		}
		return true;
	}
}
