/*
 * Runs a loop that waits the repetition time in milliseconds and then hands its diagnostic service
 * to the producer logical link for queuing. It registers the service with the link while it runs
 * and removes it when the loop ends. The loop continues until stopRepetitionThread clears the
 * volatile flag; an interrupt is only printed and does not end it.
 */
package com.jalsazo.mcd3d.api.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public class In2sRepetitionThread extends Thread
{
	public In2sMCDDiagService myDiagService;
	private int myRepetitionTime ;
	private volatile boolean isRunning = false;

	public In2sRepetitionThread(In2sMCDDiagService diagService) throws In2sMCDProgramViolationException
	{
		super();
        this.myDiagService = diagService;
        this.myRepetitionTime = diagService.getRepetitionTime();        
	}
	
	public void run()
	{
		In2sMCDLogicalLinkInternal producerLink = myDiagService.getProducerLogicalLink().getInternalLogicalLink();
		producerLink.addCurrentRepeatedRunningDiagComm(myDiagService);
		isRunning = true;
		while (isRunning)
		{
			try
			{
				Thread.sleep(myRepetitionTime);
			}
			catch (InterruptedException e)
			{				
				e.printStackTrace();
			}
			// Checked again after the sleep so that a stop requested while sleeping skips the
			// final insertion.
			if (isRunning)
			{
				producerLink.chechAndInsertDiagService(myDiagService);
			}
			else
			{
				break;
			}
		}
		producerLink.removeCurrentRepeatedRunningDiagComm(myDiagService);
	}

	/**
	 * Sets the repetition time; returns false for non-positive values.
	 */
	public synchronized boolean setRepetitionTime(int repetitionTime)
	{
		if(repetitionTime <= 0)
		{
			return false;
		}
		else
		{
			this.myRepetitionTime = repetitionTime;
			return true;
		}
	}
	
	public synchronized void stopRepetitionThread()
	{
		isRunning = false;
	}
}
