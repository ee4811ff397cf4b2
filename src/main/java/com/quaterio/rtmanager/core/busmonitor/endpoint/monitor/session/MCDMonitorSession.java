/*
 * Connects bus monitoring to an MCD project by opening monitoring links, building send services
 * and turning raw bus PDUs into readable diagnostic results. openMonitoring checks that a
 * configured runtime project exists before the base class takes over. The create methods then
 * select logical links and diagnostic primitives by fixed database names, and prepareRequest and
 * encodeData fill a send request with addresses and a PDU. interpretPdu reuses one cached
 * simulation link to find every diagnostic service whose constant response bytes match a received
 * PDU, and it returns their formatted simulated results.
 */
package com.quaterio.rtmanager.core.busmonitor.endpoint.monitor.session;

import asam.d.MCDDataType;
import asam.d.MCDDbDiagComPrimitive;
import asam.d.MCDDbDiagService;
import asam.d.MCDDbDiagServices;
import asam.d.MCDDbLogicalLink;
import asam.d.MCDDbLogicalLinks;
import asam.d.MCDDbParameter;
import asam.d.MCDDbResponse;
import asam.d.MCDDbResponseParameters;
import asam.d.MCDDbResponses;
import asam.d.MCDDiagComPrimitive;
import asam.d.MCDDiagService;
import asam.d.MCDLogicalLink;
import asam.d.MCDNamedObject;
import asam.d.MCDProject;
import asam.d.MCDRequestParameter;
import asam.d.MCDRequestParameters;
import asam.d.MCDResult;
import asam.d.MCDValue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.interfaces.SynchronizableMCDInterface;
import com.jalsazo.mcd3d.api.d.In2sMCDServerApi;
import com.quaterio.d3server.busmonitoring.data.BusType2;
import com.quaterio.d3server.busmonitoring.interpreter.BusDataInterpreterImpl;
import com.quaterio.d3server.busmonitoring.interpreter.BusInterpreter;
import com.quaterio.rtmanager.core.busmonitor.endpoint.I18NEndpoint;
import com.quaterio.rtmanager.core.busmonitor.endpoint.util.ErrorReporter;
import com.quaterio.rtmanager.core.busmonitor.endpoint.util.MonitorResultFormatter;
import com.quaterio.rtmanager.core.rtmanager.RtManagerContext;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.McdRuntimeManager;
import com.quaterio.rtmanager.core.util.VciBusTypeMapper;
import com.quaterio.rtmanager.shared.busmonitor.data.BusMonitorData;
import com.quaterio.rtmanager.shared.busmonitor.data.VBusMonitorData;
import com.quaterio.rtmanager.shared.busmonitor.exceptions.BMERROR;
import com.quaterio.rtmanager.shared.busmonitor.exceptions.BMFaultBean;
import com.quaterio.rtmanager.shared.busmonitor.exceptions.BusMonitorException;
import com.quaterio.rtmanager.shared.core.RuntimeManager;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIInterfaceResource;
import com.quaterio.rtmanager.shared.core.data.elements.Connection2;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * @see MonitorSession
 * 
 */
public class MCDMonitorSession extends MonitorSession {
	private static final Logger LOG = LoggerFactory
			.getLogger(MCDMonitorSession.class);

	/**
	 * Lazily created by the first interpretPdu call and then kept for every later call;
	 * interpretPdu is synchronized, so the null check and the creation never overlap with another
	 * call.
	 */
	private MCDLogicalLink sendLink = null;

	public MCDMonitorSession(int busId, BusType2 busType,
			SynchronizableMCDInterface mcdInterface) {
		super(busId, busType, mcdInterface);
	}

	@Override
	public BusInterpreter createInterpreter(BusType2 busType,
			SynchronizableMCDInterface mcdInterface) {
		return new BusDataInterpreterImpl(busType, mcdInterface);
	}

	@Override
	public synchronized void openMonitoring(VCIData data,
			VCIInterfaceResource iResource) throws BusMonitorException {
		RuntimeManager manager;
		// A failing getInstance is reported as a missing runtime service, while a null manager or
		// an unconfigured project is reported as failed initialisation.
		try {
			manager = McdRuntimeManager.getInstance();
		} catch (Exception e) {
			throw new BusMonitorException("RuntimeService not connected!",
					new BMFaultBean(BMERROR.RT_SERVICE_MISSING));
		}
		if (manager == null || !manager.isProjectConfigured()) {
			throw new BusMonitorException("ODX Data not loaded!",
					new BMFaultBean(BMERROR.MCD_INIT_FAILED));
		}

		// Delegates only after both checks pass, so the base class always runs with project data
		// loaded.
		super.openMonitoring(data, iResource);
	}

	@Override
	public Connection2 createLinkState(RtManagerContext manager, VCIData data,
			VCIInterfaceResource resource) throws BusMonitorException {

		try {
			// EBUS VCIs use the EBUS monitoring link; every other bus type, including an unmapped
			// one, falls back to the PEBUS monitoring link.
			String LL_Name = VciBusTypeMapper.toBusType(data.getVciType()) == BusType2.EBUS ? "LL_MONITORINGEBUS"
					: "LL_MONITORINGPEBUS";
			// When the caller gives no resource, the first resource of this VCI that is flagged as
			// a monitor resource is used; if none is flagged, the method ends with the access
			// failure below.
			if(resource==null){
				Collection<VCIInterfaceResource> vciResources=manager.getVciManager().getVCIResources(data.getName());
				for(VCIInterfaceResource tempVciResource : vciResources)
				{
					if(tempVciResource.isMonitorResource())
					{
						resource=tempVciResource;
						break;
					}
				}
			}
			Connection2 connection = null;
			if(resource!=null){
				connection = manager
					.getObjectsManager().getLogicalLink(name, LL_Name,
							null, data.getName(), resource.getShortName());
			}
			if (connection == null) {
				throw new BusMonitorException(
						I18NEndpoint.getString("AccessMonitorLinkFailed")
								+ data, new BMFaultBean(
								BMERROR.COULD_NOT_START_MONITORING));
			}
			return connection;
		} catch (BusMonitorException e) {
			throw e;
		} catch (MCDRMException e) {
			throw new BusMonitorException(e.getLocalizedMessage(),
					new BMFaultBean(BMERROR.COULD_NOT_START_MONITORING), e);
		} catch (Exception e) {
			ErrorReporter.report(
					I18NEndpoint.getString("CreateMonitorLinkFailed"), e, null);
			return null;
		}
	}

	@Override
	public MCDDiagService createDiagService(RtManagerContext manager,
			MCDLogicalLink link) throws BusMonitorException {
		try {
			// Builds the primitive named DS_Monitoring from the link's own database location; a
			// missing entry or a primitive that is not a diag service ends in the catch, which
			// reports it and returns null.
			return (MCDDiagService) link
					.createDiagComPrimitiveByDbObject(link
							.getDbObject()
							.getDbLocation()
							.getDbDiagComPrimitives()
							.getItemByName("DS_Monitoring"));
		} catch (Exception e) {
			ErrorReporter.report(
					I18NEndpoint.getString("CreateMonitorServiceFailed"), e,
					null);
			return null;
		}
	}

	@Override
	public MCDLogicalLink createLogicalLink(RtManagerContext manager, VCIData data,VCIInterfaceResource iResource,
			BusMonitorData busMData) throws BusMonitorException {
		try {
			VBusMonitorData rData = (VBusMonitorData) busMData;

			MCDDbLogicalLinks ll_list = manager.getMcdSystem()
					.getActiveProject().getActiveDbVehicleInformation()
					.getDbLogicalLinks();

			MCDNamedObject tmpLink = null;
			// Scans all database logical links; a link counts only when its protocol is known, is
			// not VBV, and the access key protocol with its first three characters removed equals
			// the VCI type name.
			for (int i = 0; i < ll_list.getCount(); i++) {
				MCDDbLogicalLink link = ll_list.getItemByIndex(i);

				String protocol = In2sMCDServerApi.getProtocol(link
						.getDbLocation());

				if (protocol != null && !protocol.isEmpty()
						&& !protocol.equalsIgnoreCase("VBV")) {
					if (link.getDbLocation().getAccessKey().getProtocol()
							.substring(3)
							.equalsIgnoreCase(data.getVciType().toString())) {
						MCDDbDiagComPrimitive CP_SetMonitoringParameters_EnableMonitoring = link
								.getDbLocation().getDbControlPrimitives()
								.getItemByName(
										"#RT_GEN_DS_PROTOCOLPARAMETERSET");
						// Each protocol match overwrites tmpLink, so when no address matches, the
						// last protocol-matching link is used; an address match breaks at once.
						tmpLink = link;
						if (VciBusTypeMapper.toBusType(data.getVciType()) == BusType2.EBUS) {
							int devZZ = (int) CP_SetMonitoringParameters_EnableMonitoring
									.getDbRequest().getDbRequestParameters()
									.getItemByName("CP_VATP_DestAddr")
									.getDefaultValue().getUint32();
							// Addition binds tighter than &, so the id is folded to one unsigned
							// byte before the compare: a zz of -1 gives 255 and 0x12 stays 0x12.
							if ((rData.getZz() + 256 & 255) == devZZ) {
								tmpLink = link;
								break;
							}
						} else {
							int devPIDT = (int) CP_SetMonitoringParameters_EnableMonitoring
									.getDbRequest().getDbRequestParameters()
									.getItemByName("CP_VATP_PIDT")
									.getDefaultValue().getUint32();
							if ((rData.getPidt() + 256 & 255) == devPIDT) {
								tmpLink = link;
								break;
							}
						}

					}
				}
			}

			if (tmpLink == null) {
				throw new BusMonitorException(
						I18NEndpoint.getString("CreateMontiorSendLinkFailed")
								+ data, new BMFaultBean(
								BMERROR.COULD_NOT_SEND_PDU));
			}
			// Starts from the caller's resource and replaces it with the first default resource of
			// the same VCI name that is mapped to the chosen link.
			VCIInterfaceResource vIResource = iResource;
			Map<VCIData, ArrayList<VCIInterfaceResource>> iResources = manager.getVciManager()
					.getVCIDefaultResourcesFromLink(tmpLink.getShortName());
			for (Map.Entry<VCIData, ArrayList<VCIInterfaceResource>> resource : iResources
					.entrySet()) {
				if (data.getName().equals(resource.getKey().getName())) {
					vIResource = resource.getValue().iterator().next();
					break;
				}
			}
			MCDLogicalLink link = manager
					.createLogicalLink(name,tmpLink.getShortName(),
							null, data.getName(), vIResource.getShortName());
			if (link != null)
				return link;
			throw new BusMonitorException(
					I18NEndpoint.getString("CreateMontiorSendLinkFailed")
							+ data, new BMFaultBean(
							BMERROR.COULD_NOT_SEND_PDU));

		} catch (Exception e) {
			ErrorReporter.report(
					I18NEndpoint.getString("CreateMontiorSendLinkFailedGeneral"), e,
					null);
			return null;
		}
	}

	@Override
	public void prepareRequest(MCDDiagComPrimitive dataService,
			BusMonitorData bData) {
		try {
			MCDRequestParameters parameters = dataService.getRequest()
					.getRequestParameters();

			MCDRequestParameter source, dest;
			// Relies on vciData already being set; an unmapped VCI type throws here and ends in
			// the logged error below, which leaves the request unchanged.
			BusType2 busType = VciBusTypeMapper.toBusType(vciData.getVciType());
			if (busType == null) {
				throw new IllegalArgumentException();
			}

			// PEBUS addresses the request by PIDF/PIDT, and every other bus type by source and
			// destination address parameters.
			if (busType.equals(BusType2.PEBUS)) {
				source = parameters.getItemByName("CP_VATP_PIDF");
				dest = parameters.getItemByName("CP_VATP_PIDT");
			} else {
				source = parameters.getItemByName("CP_VATP_SrcAddr");
				dest = parameters.getItemByName("CP_VATP_DestAddr");
			}

			MCDValue value = null;
			// A value that cannot be read, or is null, is replaced by a fresh value from the
			// parameter, so a never-set parameter can still be filled.
			try {
				value = source.getValue();
			} catch (Exception ignored) {
			}

			if (value == null) {
				value = source.createValue();
			}

			// Only the low byte of the id is sent: a fromId of 0x1234 is written as 0x34.
			value.setUint32(bData.getFromId() & 0xFFL);
			source.setValue(value);

			value = null;
			try {
				value = dest.getValue();
			} catch (Exception ignored) {
			}

			if (value == null) {
				value = dest.createValue();
			}

			value.setUint32(bData.getToId() & 0xFFL);
			dest.setValue(value);
		} catch (Exception e) {
			LOG.error("Failed to set protocol parameters",
					e);
		}
	}

	@Override
	public MCDDiagService createDiagServiceForVci(RtManagerContext manager,
			VCIData data,VCIInterfaceResource iResource, MCDLogicalLink link)
			throws BusMonitorException {
		try {
			// Uses the generic hex service #RT_GEN_DS_HEXSERVICE on the given link; both the null
			// case and the wrong-type case throw inside the try, so the catch reports them and the
			// method returns null.
			MCDDiagComPrimitive service = link
					.createDiagComPrimitiveByName("#RT_GEN_DS_HEXSERVICE");

			if (service == null)
				throw new BusMonitorException(
						I18NEndpoint.getString("CreateSendPduServiceFailed")
								+ data, new BMFaultBean(
								BMERROR.COULD_NOT_SEND_PDU));

			if (service instanceof MCDDiagService) {
				return (MCDDiagService) service;
			} else {
				throw new BusMonitorException(I18NEndpoint.getString(
						"NotMCDDiagService") + data, new BMFaultBean(
						BMERROR.UNKNOWN));
			}
		} catch (Exception e) {
			ErrorReporter
					.report(I18NEndpoint.getString("CreateSendPduServiceFailed"),
							e, null);
			return null;
		}
	}

	@Override
	public byte[] encodeData(BusMonitorData bData) {
		VBusMonitorData data = (VBusMonitorData) bData;
		byte[] pdu = new byte[data.getRawData().length + 2];
		pdu[0] = data.getPb();
		pdu[1] = data.getSb();
		System.arraycopy(data.getRawData(), 0, pdu, 2, data.getRawData().length);

		return pdu;
	}

	@Override
	public synchronized String interpretPdu(RtManagerContext manager, BusMonitorData bData)
			throws BusMonitorException {
		try {
			VBusMonitorData data = (VBusMonitorData) bData;

			// Builds the same layout as encodeData, so index j of the response parameters lines up
			// with byte j of the received PDU.
			byte[] pdu = new byte[data.getRawData().length + 2];
			pdu[0] = data.getPb();
			pdu[1] = data.getSb();
			System.arraycopy(bData.getRawData(), 0, pdu, 2,
					data.getRawData().length);

			// The simulation link always comes from LL_SPECIFICATION_PR_EBUS, whatever bus the PDU
			// came from.
			if (sendLink == null) {

				MCDProject project = manager.getMcdSystem().getActiveProject();
				MCDDbLogicalLinks dbLinks = project
						.getActiveDbVehicleInformation().getDbLogicalLinks();
				MCDDbLogicalLink link = dbLinks
						.getItemByName("LL_SPECIFICATION_PR_EBUS");
				sendLink = project.createLogicalLink(link);
			}

			MCDDbDiagServices dbLinkServices = sendLink.getDbObject()
					.getDbLocation().getDbDiagServices();
			StringBuilder formattedResults = new StringBuilder();

			// Tries every service of the link, and any service whose first response starts with
			// matching constants adds its own result, so one PDU can yield several results.
			for (int i = 0; i < dbLinkServices.getCount(); ++i) {
				MCDDbDiagService dbService = dbLinkServices
						.getItemByIndex(i);
				boolean canInterpret = false;

				try {
					MCDDbResponses responses = dbService.getDbResponses();
					if (responses == null)
						continue;

					if (responses.getCount() > 0) {
						MCDDbResponse response = responses
								.getItemByIndex(0);
						if (response == null)
							continue;

						MCDDbResponseParameters params = response
								.getDbResponseParameters();
						if (params == null
								|| params.getCount() <= 0)
							continue;

						// Compares the leading CODED-CONST response parameters with the PDU byte
						// by byte; the first parameter of another kind ends the prefix, and a
						// mismatch or an exception breaks out of the loop.
						for (int j = 0; j < params.getCount(); j++) {
							MCDDbParameter param = params.getItemByIndex(j);
							try {
								if ("CODED-CONST".equals(In2sMCDServerApi
										.getXsiType(param))) {
									canInterpret = false;
									MCDValue value = param.getDefaultValue();
									int type = -1;
									// only data type 11 is compared as uint32
									if (value != null
											&& (type = value.getDataType()) == MCDDataType.eA_UINT32) {
										// Turns the signed byte into 0 to 255 before comparing: a
										// byte of -75 becomes 181.
										int currPb = pdu[j] + 256 & 0xff;
										canInterpret = currPb == value
												.getUint32();
										if (!canInterpret)
											break;
									} else {
										canInterpret = false;
										LOG.warn("Unsuitable MCDValue found ("
												+ type + ")!");
									}
								} else {
									break;
								}
							} catch (Exception e) {
								break;
							}
						}
						if (canInterpret) {
							// Runs the service in simulation on the PDU alone; the finally removes
							// the primitive from the cached link, so repeated calls do not leave
							// primitives on it.
							MCDDiagComPrimitive primitive = sendLink.createDiagComPrimitiveByDbObject(dbService);
							try {
								MCDResult result = primitive.executeSimulation(pdu);


								if (formattedResults.length() > 0) {
									// Results after the first are separated by a dashed line.
									formattedResults.append("--------------------------------------\r\n");
								}
								formattedResults.append(MonitorResultFormatter.format(result,dbService.getLongName()));
							} finally {
								sendLink.removeDiagComPrimitive(primitive);
							}
						}
					}
				} catch (Exception e) {
					// An error in one service only skips that service, so the others are still
					// tried.
					continue;
				}

			}
			if (formattedResults.length() > 0)
				return formattedResults.toString();

		} catch (Exception e) {
			ErrorReporter.report(
					I18NEndpoint.getString("InterpretResultFailed"), e, null);
		}
		// Returned when no service matched or when building the PDU or the link failed.
		return I18NEndpoint.getString("InterpretResultFailure");
	}

}
