/*
 * Wraps a bus monitoring link as a DataCollector: startMonitoring looks the link up by bus name,
 * applies a message filter and starts it, then fetchFrames drains the captured frames as strings
 * and stopMonitoring stops the link. The link is the only state shared by the three calls, so
 * startMonitoring has to succeed before fetching or stopping makes sense. Failures from the MCD
 * layer go through DiagnosticUtils.logAndThrow with a localized message and an MCERROR code.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDatatypeAsciiStrings;
import asam.d.MCDException;
import asam.d.MCDMonitoringLink;

import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.McdRuntimeManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.BusLinkLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.data.BusType2;
import com.quaterio.rtmanager.shared.core.data.elements.DataCollector;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import java.util.ArrayList;
import java.util.List;

public class BusMonitor implements DataCollector{
	private MCDMonitoringLink monitoringLink;
	/**
	 * Holds what BusLinkLogic.setMessageFilter returned during the last startMonitoring call; it
	 * stays false until then.
	 */
	private boolean messageFilterSet;
	
	public boolean getMessageFilterSet() {
		return messageFilterSet;
	}

	public BusMonitor() {
	}

	@Override
	public List<String> fetchFrames() throws MCDRMException {
		List<String> returnList = new ArrayList<String>();
		// The link is only assigned by startMonitoring, so calling fetch first ends here with
		// MONITORING_LINK_IS_NULL.
		if (monitoringLink == null)
			throw new MCDRMException(
					I18NRTManager.getString("FetchWithMonitoringLinkIsNull"),
					MCERROR.MONITORING_LINK_IS_NULL);
		MCDDatatypeAsciiStrings frames = null;
		try {
			// The 0L argument is passed through to the library unchanged.
			frames = monitoringLink.fetchMonitoringFrames(0L);
		} catch (MCDException ex) {
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("FetchedBusMonitoringFailed"), ex,
					MCERROR.FETCHED_BUS_MONITOR_FRAME_FAILED);
		}
		// frames is still null if the fetch above failed without the helper throwing, so this
		// check also covers that path.
		if (frames == null) {
			throw new MCDRMException(
					I18NRTManager.getString("FetchedNullBusMonitoringFrame"),
					MCERROR.FETCHED_NULL_BUS_MONITOR_FRAME);
		}
		else
		{
			// a failing frame access ends the loop; frames read so far are returned
			try {
				// Copies frames in index order, so a count of 3 reads indices 0, 1 and 2 and
				// returns a list of three strings.
				for (int i = 0; i < frames.getCount(); i++)
				{
					returnList.add(frames.getItemByIndex(i));
				}
			} catch (MCDException ex) {
				DiagnosticUtils
						.logAndThrow(
								I18NRTManager
										.getString("BusMonitorFrameIndexOutOfBounds"),
								ex,
								MCERROR.BUS_MONITOR_FRAME_INDEX_OUT_OF_BOUNDS);
			}
		}
		return (returnList);
	}

	@Override
	public void stopMonitoring() {
		try {
			// Uses the link set by startMonitoring; a failure to stop is reported under the
			// CLOSE_LINK code.
			monitoringLink.stop();
		} catch (MCDException ex) {
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("StopBusMonitoringFailed"), ex,
					MCERROR.CLOSE_LINK);
		}
	}

	public void setMessageFilterSet(boolean messageFilterSet) {
		this.messageFilterSet = messageFilterSet;
	}

	@Override
	public void startMonitoring(List<Integer> subBusIds,
			String busName, BusType2 busType){
		// The link is resolved by bus name from the MCD system of the runtime manager singleton;
		// subBusIds and busType are only used for the filter below.
		monitoringLink = BusLinkLogic.getMonLink(
				McdRuntimeManager.getInstance().getMcdSystem(), busName);
		if (monitoringLink == null)
		{
			DiagnosticUtils
					.logAndThrow(
							I18NRTManager.getString("StartBusMonitoringFailed"),
							null,MCERROR.START_BUS_MONITOR_FAILED);
		}
		else
		{
			// The filter is set before start() so that the link starts with the filter already
			// applied; its outcome is kept for getMessageFilterSet.
			setMessageFilterSet(BusLinkLogic.setMessageFilter(monitoringLink, subBusIds,busType));
			try {
				monitoringLink.start();
			} catch (MCDException ex) {
				DiagnosticUtils
						.logAndThrow(I18NRTManager
								.getString("StartBusMonitoringFailed"), ex,
								MCERROR.START_BUS_MONITOR_FAILED);
			}
		}
	}

}
