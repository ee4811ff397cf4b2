/*
 * Runnable that runs the given collector's pollLoop with the given api on whichever thread
 * executes it.
 */
package com.quaterio.rtmanager.otx.busMonitor;

import com.quaterio.rtmanager.shared.busmonitor.BusMonitorApi;

public class CollectorTask implements Runnable{

	 public final BusFrameCollector collector;
	 public final BusMonitorApi api;
	 
	 public CollectorTask(BusFrameCollector collector, BusMonitorApi api){
		 this.collector = collector;
		 this.api = api;
	 }
	 
	@Override
	public void run() {
		collector.pollLoop(api);
	}

}
