/*
 * Each task owns a daemon Timer thread, named after the VCI, that the constructor starts at once:
 * the first send runs immediately, then one every bean interval at fixed rate, until stop cancels
 * the timer.
 */
package com.quaterio.rtmanager.core.busmonitor.endpoint.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.busmonitor.endpoint.monitor.session.MonitorSession;
import com.quaterio.rtmanager.shared.busmonitor.data.CyclicPduBean;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIInterfaceResource;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sends the PDU of a cyclic PDU bean through its monitor session every interval (milliseconds),
 * from its creation until stop.
 */
public class CyclicPduTask extends TimerTask {

	private static final Logger LOG = LoggerFactory.getLogger(CyclicPduTask.class);

	private final MonitorSession session;
	private final VCIData vciData;
	private final VCIInterfaceResource resource;
	private final CyclicPduBean bean;
	private final Timer timer;
	private volatile boolean running = true;

	public CyclicPduTask(MonitorSession session, VCIData vciData, VCIInterfaceResource resource, CyclicPduBean bean) {
		this.session = session;
		this.vciData = vciData;
		this.resource = resource;
		this.bean = bean;
		this.timer = new Timer("CyclicPdu " + vciData.getName(), true);
		// scheduleAtFixedRate rejects an interval of zero or less, so the bean's interval must be
		// positive.
		timer.scheduleAtFixedRate(this, 0, bean.getInterval());
	}

	@Override
	public void run() {
		// A failed send is only logged; an exception escaping run would end the Timer thread and
		// with it all later sends.
		try {
			session.sendPdu(vciData, resource, bean.getBusData());
		} catch (Exception e) {
			LOG.warn("Failed to send cyclic PDU!", e);
		}
	}

	public void stop() {
		// Volatile, so isRunning on other threads sees the change.
		running = false;
		timer.cancel();
	}

	public boolean isRunning() {
		return running;
	}

	public VCIData getVciData() {
		return vciData;
	}

	public CyclicPduBean getBean() {
		return bean;
	}
}
