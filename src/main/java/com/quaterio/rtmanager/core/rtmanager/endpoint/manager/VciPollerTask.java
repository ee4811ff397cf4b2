/*
 * Runnable whose only job is to run the given poller's pollLoop on the poller thread.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager;

public class VciPollerTask implements Runnable
{
	public final VciPoller poller;

	public VciPollerTask(VciPoller poller)
	{
		this.poller = poller;
	}

	@Override
	public void run()
	{
		this.poller.pollLoop();
	}

}
