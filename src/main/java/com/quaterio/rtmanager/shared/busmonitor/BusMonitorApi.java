package com.quaterio.rtmanager.shared.busmonitor;

import com.quaterio.rtmanager.shared.busmonitor.data.BusMonitorData;
import com.quaterio.rtmanager.shared.busmonitor.data.BusMonitorState;
import com.quaterio.rtmanager.shared.busmonitor.data.CyclicPduBean;
import com.quaterio.rtmanager.shared.busmonitor.exceptions.BusMonitorException;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIInterfaceResource;
import com.quaterio.rtmanager.shared.core.data.elements.Connection2;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * The bus monitor api.<br>
 * This interface provides a simple api to communicate with the ECU over the bus.<br>
 * With Start and Stop monitoring each direction can be monitored.
 */
@Keep
@KeepClassMembers
public interface BusMonitorApi {

	/**
	 * Forced param to override existing monitor sessions.
	 */
	String FORCE_SETTING = "admin";

	/**
	 * Creating a bus monitor session.
	 * @param projectName the local project name.
	 * @param product the product.
	 * @return the bus monitor session id.
	 * @throws BusMonitorException if no session could be created.
	 */
	int createMonitorSession(String projectName, String product) throws BusMonitorException;

	/**
	 * Dispose the api with all sessions.
	 */
	void dispose();

	/**
	 * Disposing the bus monitor session.
	 * @param sessionId the bus monitor session id.
	 * @param param additional param.
	 * @throws BusMonitorException if something went wrong.
	 */
	void disposeSession(int sessionId, String param) throws BusMonitorException;

	/**
	 * Get the BUS Load.
	 * @param sessionId the bus monitor session id.
	 * @return BUS Load in percentile.
	 * @throws BusMonitorException if something went wrong.
	 */
	int getBUSLoad(int sessionId) throws BusMonitorException;

	/**
	 * Get the bus items.
	 * @param sessionId the bus monitor session id.
	 * @param projectName the local project name.
	 * @return list of current items. 
	 * @throws BusMonitorException if any issues occur.
	 */
	List<BusMonitorData> getBusItems(int sessionId, String projectName) throws BusMonitorException;

	/**
	 * Getting current monitor state.
	 * @param sessionId the bus monitor session id.
	 * @param projectName the local project name.
	 * @return the current monitor state.
	 * @throws BusMonitorException if any issues occur.
	 */
	BusMonitorState getBusMonitorState(int sessionId, String projectName) throws BusMonitorException;

	/**
	 * Getting existing monitor link.
	 * @param sessionId the bus monitor session id.
	 * @return connection to the vci.
	 * @throws BusMonitorException if something went wrong.
	 */
	Connection2 getMonitorLink(int sessionId) throws BusMonitorException;

	/**
	 * Getting an existing monitor session.
	 * @param projectName the local project name.
	 * @param product the product.
	 * @return the bus monitor session id.
	 */
	int getMonitorSession(String projectName, String product);
	
	/**
	 * Get the product.
	 * @return product name.
	 */
	String getProduct();

	/**
	 * Getting the selected VCI resource.
	 * @param sessionId the bus monitor session id.
	 * @return  the selected VCI resource.
	 * @throws BusMonitorException
	 */
	VCIInterfaceResource getSelectedResource(int sessionId) throws BusMonitorException;

	/**
	 * Getting the selected VCI: VCI interface resource with it's source.
	 * @param sessionId the bus monitor session id.
	 * @return VCIData data class for VCI.
	 * @throws BusMonitorException if something went wrong.
	 */
	VCIData getSelectedVCI(int sessionId) throws BusMonitorException;
	
	/**
	 * Getting the version.
	 * @return version string.
	 */
	String getVersion();

	/**
	 * Interpreting the message.
	 * @param sessionId the bus monitor session id.
	 * @param busData bus data.
	 * @return interpreted message taking the diagnostic file into account.
	 */
	String interpretPDU(int sessionId, BusMonitorData busData);

	/**
	 * Getting cyclic pdu running state.
	 * @param sessionId the bus monitor session id.
	 * @param projectName the local project name.
	 * @param pdu The pdu and all settings (cycle time, etc.).
	 * @return cyclic state (running = {@code true}; not running = {@code false}).
	 * @throws BusMonitorException if something went wrong.
	 */
	boolean isCyclicPDURunning(int sessionId, String projectName, CyclicPduBean pdu) throws BusMonitorException;

	/**
	 * Checks whether the session is listening on the bus.
	 * @param sessionId the bus monitor session id.
	 * @return {@code true} if listening.
	 */
	boolean isListening(int sessionId);

	/**
	 * Sending a periodic request in cyclic rate.
	 * @param sessionId the bus monitor session id.
	 * @param projectName the local project name.
	 * @param product the product.
	 * @param cyclicPDU The pdu and all settings (cycle time, etc.)
	 * @throws BusMonitorException if something went wrong. 
	 */
	void sendCyclicPDU(int sessionId, String projectName, String product, CyclicPduBean cyclicPDU) throws BusMonitorException;

	/**
	 * Send a single request.
	 * @param sessionId the bus monitor session id.
	 * @param ecuName the name of the ecu.
	 * @param product the product.
	 * @param pdu The PDU, with all settings.
	 * @return The response as hex-string.
	 * @throws BusMonitorException If something went wrong.
	 */
	String sendPDU(int sessionId, String ecuName, String product, BusMonitorData pdu) throws BusMonitorException;
	
	/**
	 * Start monitoring in all directions.
	 * @param sessionId the bus monitor session id.
	 * @param param additional param.
	 * @throws BusMonitorException if something went wrong.
	 */
	void startMonitoring(int sessionId, String param) throws BusMonitorException;

	/**
	 * Stopping all cyclic pdu.
	 * @param sessionId the bus monitor session id.
	 * @param projectName the local project name.
	 */
	void stopAllCyclicPDU(int sessionId, String projectName);

	/**
	 * Stopping a cyclic pdu.
	 * @param sessionId the bus monitor session id.
	 * @param projectName the local project name.
	 * @param cyclicPDU The pdu and all settings (cycle time, etc.).
	 * @throws BusMonitorException 
	 */
	void stopCyclicPDU(int sessionId, String projectName, CyclicPduBean cyclicPDU) throws BusMonitorException;
	
	/**
	 * Stop monitoring in all directions.
	 * @param sessionId the bus monitor session id.
	 * @param param additional param.
	 * @throws BusMonitorException if something went wrong
	 */
	void stopMonitoring(int sessionId, String param) throws BusMonitorException;

}
