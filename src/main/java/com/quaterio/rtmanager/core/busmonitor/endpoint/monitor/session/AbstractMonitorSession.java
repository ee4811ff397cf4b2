package com.quaterio.rtmanager.core.busmonitor.endpoint.monitor.session;

import asam.d.MCDDataType;
import asam.d.MCDDbDiagComPrimitive;
import asam.d.MCDDbDiagServices;
import asam.d.MCDDbLocation;
import asam.d.MCDDbLogicalLink;
import asam.d.MCDDbLogicalLinks;
import asam.d.MCDDbResponseParameters;
import asam.d.MCDDbResponses;
import asam.d.MCDDiagComPrimitive;
import asam.d.MCDDiagService;
import asam.d.MCDLogicalLink;
import asam.d.MCDNamedObject;
import asam.d.MCDRequest;
import asam.d.MCDRequestParameter;
import asam.d.MCDResult;
import asam.d.MCDValue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.interfaces.SynchronizableMCDInterface;
import com.quaterio.d3server.busmonitoring.data.BusType2;
import com.quaterio.rtmanager.core.busmonitor.endpoint.I18NEndpoint;
import com.quaterio.rtmanager.core.busmonitor.endpoint.util.ErrorReporter;
import com.quaterio.rtmanager.core.busmonitor.endpoint.util.MonitorResultFormatter;
import com.quaterio.rtmanager.core.rtmanager.RtManagerContext;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdLogicalLink;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local.LocalObjectHelper;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local.ObjectInfo;
import com.quaterio.rtmanager.shared.busmonitor.data.BusMonitorData;
import com.quaterio.rtmanager.shared.busmonitor.exceptions.BMERROR;
import com.quaterio.rtmanager.shared.busmonitor.exceptions.BMFaultBean;
import com.quaterio.rtmanager.shared.busmonitor.exceptions.BusMonitorException;
import com.quaterio.rtmanager.shared.core.LogicalLinkFactory;
import com.quaterio.rtmanager.shared.core.RtObjectsManager;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIInterfaceResource;
import com.quaterio.rtmanager.shared.core.data.elements.Connection2;
import com.quaterio.rtmanager.shared.core.data.elements.DbParameter;

import java.util.Collection;
import java.util.Iterator;

/**
 * Shared steps for a monitor session: opening the monitor link, building the start and send
 * services, and turning received PDUs into text. Subclasses supply createInterpreter.
 */
public abstract class AbstractMonitorSession extends MonitorSession {

	private static final Logger log = LoggerFactory.getLogger(AbstractMonitorSession.class);

	public AbstractMonitorSession(int id, BusType2 vciInterface, SynchronizableMCDInterface mcdi) {
		super(id, vciInterface, mcdi);
	}

	/**
	 * open the logical link used for monitoring and set its collect timeout.
	 * @param context the rt manager context
	 * @param vciData the vci information
	 * @param iface the vci interface
	 * @return the opened link, or null if it could not be opened
	 **/
	@Override
	public Connection2 createLinkState(RtManagerContext context, VCIData vciData, VCIInterfaceResource iface)
			throws BusMonitorException {
		// Every failure is reported through ErrorReporter and turned into a null return, including
		// the two exceptions thrown below, so callers must check for null.
		try {
			RtObjectsManager manager = context.getObjectsManager();
			// Only a manager that is a LogicalLinkFactory can open a link by name; any other
			// manager stops monitoring from starting.
			if (!(manager instanceof LogicalLinkFactory)) {
				throw new BusMonitorException(I18NEndpoint.getString("MonitorLinkAccessFailed") + vciData,
						new BMFaultBean(BMERROR.COULD_NOT_START_MONITORING));
			}
			Connection2 link = ((LogicalLinkFactory) manager).openLogicalLink(this.name, vciData.getName(),
					iface.getShortName());
			if (link == null) {
				throw new BusMonitorException(I18NEndpoint.getString("MonitorLinkAccessFailed") + vciData,
						new BMFaultBean(BMERROR.COULD_NOT_START_MONITORING));
			}
			// With 250 ms of bus silence ending each collect call, one call picks up everything
			// still arriving instead of returning after the first PDU.
			setCollectTimeout(link, 250);
			return link;
		} catch (Exception e) {
			ErrorReporter.report(I18NEndpoint.getString("MonitorLinkCreationFailed"), e, null);
			return null;
		}
	}

	/**
	 * Set the timeout value for receiving data within a collect PDUs call. This allows to receive all data
	 * which is on the bus. The collect call must not receive as soon as possible, it must wait until the
	 * time passed without receiving data.
	 * @param l  the logical link
	 * @param millisecond the timeout in milliseconds
	 **/
	private void setCollectTimeout(Connection2 l, int millisecond) throws BusMonitorException {

		// protected region setCollectTimeout on begin
		// now search for the timeout CP
		try {

			DbParameter p = l.findVariantParameter("CP_CollectTimeout");

			// A project without this comparameter keeps the link's own collect timeout, and only a
			// warning is logged.
			if (p == null) {
				log.warn("CP_CollectTimeout not found!");
				return;
			}

			// The comparameter is set as text, so 250 becomes "250".
			p.setText("" + millisecond);
		} catch (Exception e) {
			ErrorReporter.report(I18NEndpoint.getString("CollectionTimeCPFailed"), e,
					null);
		}
		// protected region setCollectTimeout end
	}


	// Create diagnostic service
	@Override
	public MCDDiagService createDiagService(RtManagerContext context, MCDLogicalLink logicalLink) throws BusMonitorException {
		// protected region createMCDDiagService on begin

		try {
			MCDDbLogicalLink dbLogicalLink = logicalLink.getDbObject();
			MCDDbLocation dbLocation = dbLogicalLink.getDbLocation();
			// The start-monitoring primitive is looked up by its fixed name in the link's
			// location. A failed lookup, or a primitive that is not an MCDDiagService, ends in the
			// catch and a null return.
			MCDDbDiagComPrimitive dbMonitoringService = dbLocation.getDbDiagComPrimitives().getItemByName("#RT_GEN_DS_StartMon");
			MCDDiagComPrimitive primitive = logicalLink.createDiagComPrimitiveByDbObject(dbMonitoringService);
			
			return (MCDDiagService) primitive;
		} catch (Exception e) {
			ErrorReporter.report(I18NEndpoint.getString("MonitorServiceCreationFailed"), e,
					null);
		}
		return null;
		// protected region createMCDDiagService end
	}
	
	/**
	 * create a link for PDU's to send.
	 * @param context the context to handle
	 * @param vciData the vci information
	 * @param iface the vci interface
	 * @param data the monitoring data
	 * @return the new link connection
	 **/
	@Override
	public MCDLogicalLink createLogicalLink(RtManagerContext context, VCIData vciData, VCIInterfaceResource iface, BusMonitorData data)	throws BusMonitorException {
		// protected region createSendPDULogicalLink on begin

		try {

			// Only the first db logical link of the active vehicle information is used. With none,
			// no link is created, and the error is reported and null returned.
			MCDDbLogicalLinks dbLinks = context.getMcdSystem().getActiveProject().getActiveDbVehicleInformation().getDbLogicalLinks();
			MCDNamedObject dbLink = null;

			// the first logical link of the database is used
			for (long i = 0; i < dbLinks.getCount(); ++i) {
				MCDNamedObject cur = dbLinks.getItemByIndex(i);

				dbLink = cur;
				break;
			}

			MCDLogicalLink link = null;
			if (dbLink != null) {
				link = context.createLogicalLink(this.name, dbLink.getShortName(), null,
						vciData.getName(), iface.getShortName());
			} else {
				link = null;
			}

			if (link == null) {
				throw new BusMonitorException(I18NEndpoint.getString("SendPDuLinkCreationFailed")
						+ vciData, new BMFaultBean(BMERROR.COULD_NOT_SEND_PDU));
			}

			// A failure to set the request id is only reported; the link is still returned.
			try {
				log.warn("starting sendPDU ...");
				MCDRequest req = context.getProtocolParameterSet(link).getRequest();
				MCDRequestParameter param = req
						.getRequestParameters().getItemByName("CP_CanPhysReqId");

				MCDValue value = null;
				// A parameter that has no value may throw here. That case is handled like a null
				// value, by creating a new one.
				try {
					value = param.getValue();
				} catch (Exception e) {
					// Nothing
				}
				if (value == null) {
					value = param.createValue();
				}
				
				// The sender id of the monitored data becomes the physical request id of PDUs sent
				// on this link.
				value.setUint32(data.getFromId());
				
				param.setValue(value);
			} catch (Exception e) {
				ErrorReporter.report(I18NEndpoint.getString("CPS_ChangeFailed"), e,
						null);
			}
			return link;

		} catch (Exception e) {
			ErrorReporter.report(I18NEndpoint.getString("FailedToSendPduLink"), e, null);

		}
		return null;
		// protected region createSendPDULogicalLink end
	}

	/**
	 * create a diagnostic service,which can send all informations.
	 * @param context the rt manager context
	 * @param vciData the vci information
	 * @param vciInterface the vci interface
	 * @param link the link to consider
	 * @return the new diagnostic service
	 */
	@Override
	public MCDDiagService createDiagServiceForVci(RtManagerContext context, VCIData vciData, VCIInterfaceResource vciInterface, MCDLogicalLink link)
			throws BusMonitorException {
		// protected region createSendPDUService on begin

		try {
			MCDDiagComPrimitive primitive = link.createDiagComPrimitiveByName("#RT_GEN_DS_HEXSERVICE");
			if (primitive == null) {
				throw new BusMonitorException(I18NEndpoint.getString("CreateSendPduServiceFailed") + vciData,
						new BMFaultBean(BMERROR.COULD_NOT_SEND_PDU));
			}

			// Both failures are caught below, reported, and turned into a null return.
			if (!(primitive instanceof MCDDiagService)) {
				throw new BusMonitorException(I18NEndpoint.getString("NotMCDDiagService") + vciData,
						new BMFaultBean(BMERROR.UNKNOWN));
			}

			return (MCDDiagService) primitive;
		} catch (Exception e) {
			ErrorReporter.report(I18NEndpoint.getString("SendPDUFailed"), e, null);
		}
		return null;
		// protected region createSendPDUService end
	}

	/**
	 * encode data for sending.
	 * @param data the data to send
	 * @return the encoded data
	 **/
	@Override
	public byte[] encodeData(BusMonitorData data) {
		// protected region encodeDataToRawData on begin
			return data.getRawData();
		// protected region encodeDataToRawData end
	}

	/**
	 * prepare the request.
	 * @param service the diagonstic primitive
	 * @param data monitoring information
	 **/
	@Override
	public void prepareRequest(MCDDiagComPrimitive service, BusMonitorData data) {
		// protected region prepareRequest on begin
		// protected region prepareRequest end
	}

		/**
		 * Interprets the PDU
		 * @param data the result as BusMonitorData
		 * @param context context to use 
		 * @return the interpreted result, or an empty string
		 **/
		@Override
		public synchronized String interpretPdu(RtManagerContext context, BusMonitorData data) {
			// protected region interpretPdu on begin
			byte pdu[];
			// If no link is found, no service is tried and an empty string is returned.
			MCDLogicalLink link = null;
			try {
				// Addressing the Logical link used for Monitoring
				Collection<Connection2> connection = context.getObjectsManager().getOpenLogicalLinks();
				// vciData must be set, and the first open link of the objects manager with the
				// same vci is used.
				if (connection != null && !connection.isEmpty() && vciData != null) {
					Iterator<Connection2> iterator = connection.iterator();
					// the first open link of this vci is used
					while (link == null && iterator.hasNext()) {
						Connection2 l = iterator.next();
						VCIData localvciData = l.getVciData();
						if (!vciData.equals(localvciData)) {
							continue;
						}
						// The connection must be a local object wrapping an McdLogicalLink. Any
						// other kind throws, the error is logged, and link stays null.
						link = ((McdLogicalLink) LocalObjectHelper.getMcdObject((ObjectInfo) l)).getLink();
					}
				}
			} catch (Exception e) {
				log.error(I18NEndpoint.getString("LinkAddressingFailed") + e.getLocalizedMessage());
			}
	 
			if (link == null) {
				return "";
			}
			try {
				// Get the whole response
				pdu = data.getRawData();
				// If the PDU is empty, reading its first byte below throws; this is caught and an
				// empty string returned.
				MCDDbDiagServices services = link.getDbObject().getDbLocation().getDbDiagServices();
				MCDResult res;
	 
				// searching for correct service
				for (int i = 0; i < services.getCount(); i++) {
					MCDDiagComPrimitive primitive;
					MCDDbDiagComPrimitive serv = services.getItemByIndex(i);
					MCDDbResponses responses = serv.getDbResponses();
					if (responses.getCount() != 0) {
						MCDDbResponseParameters response_params = responses.getItemByIndex(0).getDbResponseParameters();
						if (response_params.getCount() != 0) {
							// A service matches when this default has data type 11 and equals the
							// first PDU byte read unsigned. For example, a byte of 0xFE is -2, and
							// (-2+256)&0xFF = 254.
							MCDValue defaultValue = response_params.getItemByIndex(0).getDefaultValue();
							// finding a matching service
							if (MCDDataType.eA_UINT32 == defaultValue.getDataType()
									&& (((pdu[0] + 256) & (0xFF)) == defaultValue.getUint32())) {
								// creating service and sending a request
								primitive = link.createDiagComPrimitiveByDbObject(serv);
								// A result with an error does not end the search; later services
								// are still tried against the same PDU.
								try {
									res = primitive.executeSimulation(pdu);
									if (!res.hasError()) {
										// return the result
										return MonitorResultFormatter.format(res, link.getDbObject().getLongName());
									}
								} finally {
									link.removeDiagComPrimitive(primitive);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// do not override exceptions of super class
				log.error(I18NEndpoint.getString("InterpretResultFailed") + e.getLocalizedMessage());
				return "";
			}
			// Reached when no service matched or every matching one returned an error.
			return "";
			// protected region interpretPdu end
		}
		
	@Override
	public synchronized boolean closeMonitoring(String sessionId) throws BusMonitorException {
		// Declared synchronized so that closing waits for a running interpretPdu on the same
		// session.
		return super.closeMonitoring(sessionId);
	}
}
