/*
 * Runs on its own thread and keeps a link's ECU state at Offline until a wait time has passed
 * since the link's last recorded error; it then reports Online. On each pass it reads errTime
 * under the link's monitor and then sleeps on the shared McdLogicalLink.lock. A notify on that
 * lock wakes the loop so it recomputes the deadline early.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd;

import com.quaterio.rtmanager.shared.core.data.EcuState;

public class EcuWatchTask implements Runnable {
	
	public final McdLogicalLink link;

	public EcuWatchTask(McdLogicalLink link) {
		this.link = link;
	}
	
	@Override
	public void run() {
		try {			
			// Initially produce an ECUOffline state
			link.internalNewEcuState(EcuState.Offline);
			
			// Read once per run, so a later change in the timing provider does not move this run's
			// deadline.
			long waitTime = link.timingProvider.getWaitTime();

			// Runs until the error time is reset or the wait time after the last error has passed
			while (true) {

				long remain;
				synchronized (this.link) {
					// A negative errTime ends the task without reporting Online and without
					// clearing ecuStateWatcher.
					if (link.errTime < 0) { 
						return; 
					}	
					long now = System.currentTimeMillis();
					long endStamp = link.errTime + waitTime;
					// Example: errTime 1000, waitTime 5000 and now 4000 give remain 2000, so the
					// loop waits up to 2000 ms and checks again; a newer errTime pushes the
					// deadline back.
					remain = endStamp - now;
					
					if (remain <= 0) {
						link.ecuStateWatcher = null;
						link.internalNewEcuState(EcuState.Online);
						McdLogicalLink.logger.info("Ecu Watch Thread stopped");
						return;
					}
				}
				
				synchronized (McdLogicalLink.lock) {
					McdLogicalLink.logger.debug("Ecu Watch Thread wait: {}", remain);
					// remain is always positive here, because zero or less has already returned;
					// an interrupted wait is ignored and the loop recomputes.
					try { McdLogicalLink.lock.wait(remain); } 
					catch (Exception e) { }
				}
			}
			
		} catch (Exception e) {
			McdLogicalLink.logger.error("Failed to catch ecu state", e);
		} 
	}
}
