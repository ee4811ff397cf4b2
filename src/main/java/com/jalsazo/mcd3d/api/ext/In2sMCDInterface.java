/*
 * Wraps one PDU API module, identified by the handle in its PduModuleData, as an MCD interface:
 * connect and disconnect drive the module link and a connected flag, and that flag gates the
 * hardware reads. Voltage, clamp and status queries go through PduApi.pduIoCtl or pduGetStatus,
 * many with command ids looked up by name in MDFProperty. They throw
 * In2sMCDProgramViolationException on a nonzero code and convert raw results to MCD values. The
 * version getters share one lazily loaded PduVersionData, and interface resources are built once
 * from the database interface found by module type id at construction. Monitoring links are
 * created per call for a fixed set of link types, registered with In2sMCDServer and bound to the
 * chosen resource, while equals and hashCode rest on the short name alone.
 */
package com.jalsazo.mcd3d.api.ext;

import asam.d.MCDDataType;
import asam.d.MCDDatatypeAsciiStrings;
import asam.d.MCDDbInterfaceCable;
import asam.d.MCDDbInterfaceCables;
import asam.d.MCDDbLogicalLink;
import asam.d.MCDInterface;
import asam.d.MCDInterfaceResource;
import asam.d.MCDInterfaceResources;
import asam.d.MCDInterfaceStatus;
import asam.d.MCDLockState;
import asam.d.MCDLogicalLink;
import asam.d.MCDValue;
import asam.d.MCDValues;
import asam.d.MCDVersion;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.interfaces.SynchronizableMCDInterface;
import com.jalsazo.mcd3d.api.d.GenerateMonitor_CMD;
import com.jalsazo.mcd3d.api.d.In2sCommunicationProcessor;
import com.jalsazo.mcd3d.api.d.In2sMCDDatatypeAsciiStrings;
import com.jalsazo.mcd3d.api.d.In2sMCDDbLogicalLink;
import com.jalsazo.mcd3d.api.d.In2sMCDLogicalLink;
import com.jalsazo.mcd3d.api.d.In2sMCDObject;
import com.jalsazo.mcd3d.api.d.In2sMCDServer;
import com.jalsazo.mcd3d.api.d.In2sMCDValue;
import com.jalsazo.mcd3d.api.d.In2sMCDVersion;
import com.jalsazo.mcd3d.api.d.dm.BitHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.utils.VehicleIdRequestFactory;
import com.jalsazo.mcd3d.pduApi220.PduApi;
import com.jalsazo.mcd3d.pduApi220.PduDataItem;
import com.jalsazo.mcd3d.pduApi220.PduDataItemWrapper;
import com.jalsazo.mcd3d.pduApi220.PduExtraErrorInfo;
import com.jalsazo.mcd3d.pduApi220.PduFlagData;
import com.jalsazo.mcd3d.pduApi220.PduHandle;
import com.jalsazo.mcd3d.pduApi220.PduIoProgVoltageData;
import com.jalsazo.mcd3d.pduApi220.PduIoSetETHSwitchState;
import com.jalsazo.mcd3d.pduApi220.PduIoUnum32;
import com.jalsazo.mcd3d.pduApi220.PduIoVehicleIdRequest;
import com.jalsazo.mcd3d.pduApi220.PduModuleData;
import com.jalsazo.mcd3d.pduApi220.PduStatusCode;
import com.jalsazo.mcd3d.pduApi220.PduTimeStamp;
import com.jalsazo.mcd3d.pduApi220.PduVersionData;
import com.quaterio.container.cdf.Cable;
import com.quaterio.mcd3d.api.ext.In2sMCDDbInterface;
import com.quaterio.mcd3d.api.ext.In2sMCDDbInterfaceCable;
import com.quaterio.mcd3d.api.ext.In2sMCDDbInterfaceCables;
import com.quaterio.mcd3d.api.ext.In2sMCDDbInterfaceResources;
import com.quaterio.mcd3d.property.mdf.MDFProperty;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDInterface extends In2sMCDObject implements MCDInterface, SynchronizableMCDInterface {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = LoggerFactory.getLogger(In2sMCDInterface.class);

	/**
	 * Module handle passed to every PduApi call here; it keeps this initial value when the
	 * constructor gets null module data.
	 */
	private long moduleHandle = 0xffffffffL;

	private String shortName;

	private String longName;

	private String description;

	/**
	 * Cached result of pduGetVersion, filled by loadVersionData on its first successful call and
	 * kept for the life of the object, across disconnect and reconnect.
	 */
	private PduVersionData versionData = null;

	/**
	 * PDU-side time captured by synchronizePduTimeStampTerms, paired with pduTimeOffset.
	 */
	private long pduApiStartupTimestamp;

	/**
	 * Wall-clock milliseconds captured right after pduApiStartupTimestamp, so the pair refers to
	 * nearly the same instant.
	 */
	private long pduTimeOffset;

	// link to In2sMCDDbInterface
	public In2sMCDDbInterface dbInterface = null;

	// module type id, used to look up the DB interface
	private long moduleTypeId = 0xFFFFFFFEl;

	/**
	 * Built lazily by getInterfaceResources and then reused; null until the first call.
	 */
	private In2sMCDInterfaceResources interfaceResources;

	/**
	 * Subtracted in getValueByPduApiValue to move a PDU status code into the MCDInterfaceStatus
	 * range.
	 */
	private static final int pduStatusBase = 32864;

	/**
	 * Substring that buildLongName looks for in the vendor module name when the dynamic DoIP flag
	 * is set.
	 */
	private static final String doipModuleName = "MVCI_ISO_13400_DoIP";

	/**
	 * Set only after pduModuleConnect succeeds and cleared only after pduModuleDisconnect
	 * succeeds; checkConnected and the version getters read it, and being public it can also be
	 * written from outside.
	 */
	public boolean connected = false;

	/**
	 * Read once from the system property at class load; it decides whether buildLongName drops the
	 * additional vendor info.
	 */
	private static boolean handleDynamicDoIPModule;

	/**
	 * With the flag on and a vendor name containing the DoIP module name, the name is returned
	 * alone; otherwise name, a space and the additional info are joined, so "X" and "Y" give "X
	 * Y", and a null info gives "X null" by string concatenation.
	 */
	public static String buildLongName(PduModuleData moduleData){
		if(handleDynamicDoIPModule && moduleData.getVendorModuleName().contains(doipModuleName)){ 
			return moduleData.getVendorModuleName();
		}else{
			return moduleData.getVendorModuleName() + " " + moduleData.getVendorAdditionalInfo();
		}
	}

	static {
		// Runs once when the class loads, so the flag is settled before any constructor calls
		// buildLongName.
		initDynamicDoIPFlag();
	}
	
	/**
	 * Defaults to "false" when the property is absent; only values made of letters are parsed, so
	 * "TRUE" gives true while "1" or "yes!" leave the static default of false, and any exception,
	 * for example from a security manager, also forces false.
	 */
	private static void initDynamicDoIPFlag() {
		try {
			String propertyValue = System.getProperty("handleDynamicDoIPModule", "false");
			if (propertyValue.matches("^[a-zA-Z]+$")) {
				handleDynamicDoIPModule = Boolean.parseBoolean(propertyValue);
			}
			logger.info("handleDynamicDoIPModule is : {}", handleDynamicDoIPModule);

		} catch (Exception e) {
			handleDynamicDoIPModule = false;
			logger.warn("Setting handleDynamicDoIPModule  failed with exception: {}", e);
		}

	}

	/**
	 * With null module data every field keeps its default, so shortName stays null and
	 * getShortName returns "". Otherwise the short name embeds the handle, e.g. handle 3 gives
	 * "#RtGen_MCDInterface_3". The database interface lookup by module type id may yield null,
	 * which getIOControlNames and getInterfaceResources check for.
	 */
	public In2sMCDInterface(PduModuleData moduleData) {
		if (moduleData != null) {
			moduleHandle = moduleData.getModHandle();
			shortName = "#RtGen_MCDInterface_" + moduleHandle;
			longName = buildLongName(moduleData);

			description = moduleData.getVendorModuleName();
			moduleTypeId = moduleData.getModuleTypeId();
			dbInterface = In2sMCDServer.getInstance().getDbInterface(moduleTypeId);
		}
	}

	/**
	 * Guard at the top of the hardware-reading and writing methods; it fails fast with
	 * eRT_INTERFACE_NOT_CONNECTED before any PduApi call is made.
	 */
	private void checkConnected() throws In2sMCDProgramViolationException {
		logger.debug("check Interface Connectivity start for hMod {}", moduleHandle);
		if (!connected) {
			logger.debug("Interface with hMod {} is not connected", moduleHandle);
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERFACE_NOT_CONNECTED, 163);
		}
		logger.debug("check Interface Connectivity finish for hMod {}", moduleHandle);
	}

	/**
	 * Calls pduGetVersion only while the cache is empty; on a nonzero code the cache stays null,
	 * so the next getter call retries, and callers read versionData or the returned value
	 * afterwards.
	 */
	private PduVersionData loadVersionData() {
		if (versionData == null) {
			PduVersionData newPDUVersionData;

			newPDUVersionData = new PduVersionData();
			int errorCode;
			errorCode = PduApi.pduGetVersion(moduleHandle, newPDUVersionData);

			if (errorCode == 0) {
				versionData = newPDUVersionData;
			}
		}

		return versionData;
	}

	public long getModuleTypeId() {
		return moduleTypeId;
	}

	/**
	 * On failure the exception carries eRT_INTERNAL_ERROR with the PDU code and connected keeps
	 * its previous value. On success the flag is set first, then the timestamp pair is captured
	 * through the communication processor, and only then is this interface recorded on the server
	 * as the last connected one.
	 */
	@Override
	public void connect() throws In2sMCDProgramViolationException {
		logger.debug("Connect start for hMod : {}", moduleHandle);
		int errorCode = PduApi.pduModuleConnect(moduleHandle);
		logger.debug("ModuleConnect call status {} for hMod {}", errorCode, moduleHandle);
		if (errorCode != 0) {
			logger.debug("ModuleConnect call Failed for hMod {}", moduleHandle);
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, errorCode);
		}
		logger.debug("ModuleConnect call successful for hMod {}", moduleHandle);
		connected = true;

		logger.debug("Synchronizing Timestamp for hMod {}", moduleHandle);
		synchronizePduTimeStampTerms();
		In2sMCDServer.getInstance().setLastConnectedInterface(this);
		logger.debug("Last Connected Interface {} for hMod {}", getDescription(), moduleHandle);
		logger.debug("Connect Finish for hMod : {}", moduleHandle);
	}

	/**
	 * Rejects null or empty ids before touching the module. It does not call checkConnected. Three
	 * IO controls then run in a fixed order: a command looked up by name with an empty
	 * PduIoUnum32, IO control 17 with PduIoSetETHSwitchState(1L, 8L), then IO control 18 with a
	 * request built from the vehicle id. A nonzero code at any step is logged and thrown as
	 * eRT_PDU_API_CALL_FAILED, so the later steps do not run.
	 */
	@Override
	public void detectInterfaces(String vehicleId)
			throws In2sMCDParameterizationException, In2sMCDProgramViolationException {

		if (vehicleId == null || vehicleId.isEmpty()) {
			String message = "Invalid Parameter: " + vehicleId + " null or \"\".";
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_VALUE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, message);
		}

		PduIoUnum32 pduIoUnum32 = new PduIoUnum32();
		int errorCode = PduApi.pduIoCtl(getModuleHandle(), getModuleTypeId(),
				MDFProperty.getIoCtrlCommandId("PDU_IOCTL_VEHICLE_ID_REQUEST", false), pduIoUnum32, new PduDataItemWrapper());
		if (errorCode != 0) {
			String message = "PDUAPI ERROR (pduIoCtl ID 18 - PDU_IOCTL_GET_ETH_PIN_OPTION ): " + errorCode;
			In2sLogger.log(this, In2sLogger.LEVEL_ERROR, message);
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_PDU_API_CALL_FAILED, errorCode, message);

		}
	
		// IO control 17: set the ethernet switch state
		PduIoSetETHSwitchState 	ethSwitchState = new PduIoSetETHSwitchState(1L,8L);
		errorCode = PduApi.pduIoCtl(getModuleHandle(), getModuleTypeId(),
				17L, ethSwitchState, new PduDataItemWrapper());
		if (errorCode != 0) {
			String message = "PDUAPI ERROR (pduIoCtl ID 17 - PDU_IOCTL_SET_ETH_SWITCH_STATE ): " + errorCode;
			In2sLogger.log(this, In2sLogger.LEVEL_ERROR, message);
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_PDU_API_CALL_FAILED, errorCode, message);

		}

		// IO control 18: send the vehicle id request
		PduIoVehicleIdRequest vehicleIdRequest = VehicleIdRequestFactory.create(vehicleId);
		errorCode = PduApi.pduIoCtl(getModuleHandle(), getModuleTypeId(),
				18L, vehicleIdRequest, new PduDataItemWrapper());
		if (errorCode != 0) {
			String message = "PDUAPI ERROR (pduIoCtl ID 18 - PDU_IOCTL_VEHICLE_ID_REQUEST ): " + errorCode;
			In2sLogger.log(this, In2sLogger.LEVEL_ERROR, message);
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_PDU_API_CALL_FAILED, errorCode, message);

		}
	}

	/**
	 * A failed pduModuleDisconnect throws and leaves connected set; the version cache and
	 * timestamps are not cleared here.
	 */
	@Override
	public void disconnect() throws In2sMCDProgramViolationException {
		logger.debug("Disconnect start for hMod : {}", moduleHandle);
		int errorCode = PduApi.pduModuleDisconnect(moduleHandle);
		logger.debug("ModuleDisconnect call status {} for hMod {}", errorCode, moduleHandle);
		if (errorCode != 0) {
			logger.debug("ModuleDisconnect call Failed for hMod {}", moduleHandle);
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, errorCode);
		}
		logger.debug("ModuleDisconnect call successful for hMod {}", moduleHandle);
		connected = false;
		logger.debug("Disconnect Finish for hMod : {}", moduleHandle);
	}

	/**
	 * Equality depends only on shortName, which comes from the module handle, so two wrappers
	 * built for the same handle are equal, and two built from null module data both have a null
	 * shortName and are equal as well.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		In2sMCDInterface other = (In2sMCDInterface) obj;
		if (shortName == null) {
			if (other.shortName != null) {
				return false;
			}
		} else if (!shortName.equals(other.shortName)) {
			return false;
		}
		return true;
	}

	/**
	 * Throws eSYSTEM_METHOD_NOT_SUPPORTED for every call, whatever the arguments.
	 */
	@Override
	public MCDValues execIOCtrl(String ioCtrlName, MCDValue ioCtrlParm, long ioCtrlParmTimeout, long ioCtrlTimeout)
			throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	/**
	 * The second pduIoCtl argument is the constant 0xffffffffl rather than the module type id. The
	 * result is converted from mV with floating division, so 12345 becomes 12.345; if the returned
	 * item is not a PduIoUnum32 the method returns 0 instead of throwing.
	 */
	@Override
	public double getBatteryVoltage() throws In2sMCDProgramViolationException {
		checkConnected();

		int errorCode;
		PduDataItemWrapper readVBatt = new PduDataItemWrapper();

		errorCode = PduApi.pduIoCtl(moduleHandle, 0xffffffffl, MDFProperty.getIoCtrlCommandId("PDU_IOCTL_READ_VBATT", false),
				null, readVBatt);

		if (errorCode != 0) {
			String message = "PDUAPI ERROR (pduIoCtl ID 5 - PDU_IOCTL_READ_VBATT ): " + errorCode;
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_PDU_API_CALL_FAILED, errorCode, message);
		}

		// Value needs to be converted from mV to V
		PduDataItem ret = readVBatt.getDataItem();
		return ret instanceof PduIoUnum32 ? (((PduIoUnum32) ret).getValue() / 1000.0) : 0;
	}

	/**
	 * The clamp id goes in as the PduIoUnum32 input, and the unsigned 32-bit reply is wrapped in
	 * an eA_UINT32 MCD value. Unlike getBatteryVoltage, a reply of another type is an error here.
	 */
	@Override
	public MCDValue getClampState(long clampId, String clampName) throws In2sMCDProgramViolationException {
		checkConnected();

		PduIoUnum32 unum32 = new PduIoUnum32(clampId);
		PduDataItemWrapper readState = new PduDataItemWrapper();
		int errorCode = PduApi.pduIoCtl(moduleHandle, 0xffffffffl,
				MDFProperty.getIoCtrlCommandId("PDU_IOCTL_READ_IGNITION_SENSE_STATE", false), unum32, readState);

		if (errorCode != 0) {
			String message = "PDUAPI ERROR (pduIoCtl ID 16 - PDU_IOCTL_READ_IGNITION_SENSE_STATE ): " + errorCode;
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_PDU_API_CALL_FAILED, errorCode, message);
		}
		PduDataItem dataItem = readState.getDataItem();
		if (!(dataItem instanceof PduIoUnum32)) {
			String message = "PDUAPI ERROR - DataItem is not of type PDU_IT_IO_UNUM32 (pduIoCtl ID 5 - PDU_IOCTL_READ_VBATT ): "
					+ errorCode;
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_PDU_API_CALL_FAILED, errorCode, message);
		}
		PduIoUnum32 u32 = (PduIoUnum32) dataItem;

		In2sMCDValue result = new In2sMCDValue(MCDDataType.eA_UINT32);
		result.setUint32(u32.getValue());
		return result;
	}

	/**
	 * Asks the communication processor for the module's current time and wraps the long in a
	 * BigInteger.
	 */
	@Override
	public BigInteger getCurrentTime() {
		return BigInteger.valueOf(In2sCommunicationProcessor.getInstance().getCurrentTime(moduleHandle));
	}

	@Override
	public MCDDbInterfaceCable getCurrentDbInterfaceCable() {
		return null;
	}

	/**
	 * Builds a new collection on every call from all cables in the server's CDF property, wrapping
	 * each one; the order follows Hashtable iteration, which is unspecified.
	 */
	@Override
	public MCDDbInterfaceCables getDbInterfaceCables() {
		In2sMCDDbInterfaceCables interfaceCables = new In2sMCDDbInterfaceCables();
		Hashtable<Long, Cable> hashCABLES = In2sMCDServer.getInstance().getCDFProperty().getHashCABLES();
		Set<Long> hashCABLESKeySet = hashCABLES.keySet();
		Iterator<Long> iter = hashCABLESKeySet.iterator();
		while (iter.hasNext()) {
			Long cableId = iter.next();
			Cable cable = hashCABLES.get(cableId);
			In2sMCDDbInterfaceCable interfaceCable = new In2sMCDDbInterfaceCable(cable);
			interfaceCables.add(interfaceCable);
		}
		return interfaceCables;
	}

	/**
	 * Each recognized link type string yields a freshly created monitoring database link; any
	 * other type, including null, returns null.
	 */
	@Override
	public MCDDbLogicalLink getDbMonitoringLink(String linkType) {

		MCDDbLogicalLink link = null;
		if ("ISO_11898_2_DWCAN".equals(linkType)) {
			// create monitoring link on the fly
			link = GenerateMonitor_CMD.createCanMonitoringLink();
		} else if ("ISO_14230_1_UART".equals(linkType)) {
			// create monitoring link on the fly
			link = GenerateMonitor_CMD.createKlineMonitoringLink();
		} else if ("IEEE_802_3".equals(linkType)) {
			// create monitoring link on the fly
			link = GenerateMonitor_CMD.createDoipMonitoringLink();
		} else if ("FLEXRAY_UART".equals(linkType)) {
			// create monitoring link on the fly
			link = GenerateMonitor_CMD.createFlexrayMonitoringLink();
		} else if ("STIHL_UART".equals(linkType)) {
			// create monitoring link on the fly
			link = GenerateMonitor_CMD.createSEKMonitoringLink();
		} else {
			return null;
		}

		return link;
	}

	@Override
	public String getDescription() {
		return description == null ? "" : description;
	}

	/**
	 * Like the other version getters, this returns null when not connected or when pduGetVersion
	 * has not yet succeeded.
	 */
	@Override
	public String getFirmwareName() {
		if (connected) {
			loadVersionData();

			if (versionData != null) {
				return versionData.getFwName();
			}
		}

		return null;
	}

	@Override
	public MCDVersion getFirmwareVersion() {
		if (connected) {
			loadVersionData();

			if (versionData != null) {
				return toMcdVersion(versionData.getFwVersion());
			}
		}

		return null;
	}

	@Override
	public String getHardwareName() {
		if (connected) {
			loadVersionData();

			if (versionData != null) {
				return versionData.getHwName();
			}
		}

		return null;
	}

	/**
	 * Returns -1 instead of null when not connected or when no version data could be read.
	 */
	@Override
	public long getHardwareSerialNumber() {
		if (connected) {
			loadVersionData();

			if (versionData != null) {
				return versionData.getHwSerialNumber();
			}
		}

		return -1;
	}

	@Override
	public MCDVersion getHardwareVersion() {
		if (connected) {
			loadVersionData();

			if (versionData != null) {
				return toMcdVersion(versionData.getHwVersion());
			}
		}

		return null;
	}

	/**
	 * Returns a new collection each call holding a copy of the database interface's IO control
	 * names, or an empty one when there is no database interface.
	 */
	@Override
	public MCDDatatypeAsciiStrings getIOControlNames() {
		In2sMCDDatatypeAsciiStrings iOControlNames = new In2sMCDDatatypeAsciiStrings();
		if(dbInterface != null) {
			iOControlNames.addAll(dbInterface.getIOControlNames());
		}
		return iOControlNames;
	}

	/**
	 * Built once: each database resource is wrapped with this interface as owner, in index order.
	 * When dbInterface is null an empty collection is cached and returned from then on.
	 */
	@Override
	public MCDInterfaceResources getInterfaceResources() {
		if (interfaceResources == null) {
			interfaceResources = new In2sMCDInterfaceResources();
			if(dbInterface != null) {
				In2sMCDDbInterfaceResources dbInterfaceResources = dbInterface
						.getInterfaceResources();
				int nbrOfResources = (int) dbInterfaceResources.getCount();
				for (int i = 0; i < nbrOfResources; i++) {
					In2sMCDInterfaceResource mcdInterfaceResource = new In2sMCDInterfaceResource(this,
							dbInterfaceResources.getItemByIndex(i));
					interfaceResources.add(mcdInterfaceResource);
				}
			}
		}
		return interfaceResources;
	}

	@Override
	public MCDLockState getLockState() {
		return null;
	}

	@Override
	public String getLongName() {
		return longName == null ? "" : longName;
	}

	@Override
	public MCDVersion getMVCIVersionPart1StandardVersion() {
		if (connected) {
			loadVersionData();

			if (versionData != null) {
				return toMcdVersion(versionData.getMVCI_Part1StandardVersion());
			}
		}

		return null;
	}

	@Override
	public MCDVersion getMVCIVersionPart2StandardVersion() {
		if (connected) {
			loadVersionData();

			if (versionData != null) {
				return toMcdVersion(versionData.getMVCI_Part2StandardVersion());
			}
		}

		return null;
	}

	/**
	 * After the server's licence check, the resource is looked up by name and its physical link
	 * type picks the monitoring link. The link wrapper is registered with the server under its
	 * internal link before the resource is selected. It returns null when the name matches no
	 * resource or the type has no monitoring link.
	 */
	@Override
	public MCDLogicalLink getMonitoringLink(String interfaceResourceName) {

		In2sMCDServer.getInstance().checkLicence(true);
		MCDInterfaceResources interfaceResources = getInterfaceResources();
		MCDInterfaceResource monitoringResouce = interfaceResources.getItemByName(interfaceResourceName);

		if (monitoringResouce == null) {
			return null;
		}

		String linkType = monitoringResouce.getDbPhysicalInterfaceLink().getType();

		MCDDbLogicalLink dbLink = getDbMonitoringLink(linkType);
		if (dbLink == null) {
			return null;
		}

		In2sMCDLogicalLink linkWrapper = new In2sMCDLogicalLink((In2sMCDDbLogicalLink) dbLink, null);

		In2sMCDServer.getInstance().addLinkWrapper(linkWrapper.getInternalLogicalLink(), linkWrapper);
		linkWrapper.selectInterfaceResource(monitoringResouce);
		return linkWrapper;
	}

	@Override
	public String getPDUApiSoftwareName() {
		if (connected) {
			loadVersionData();

			if (versionData != null) {
				return versionData.getPDUApiSwName();
			}
		}

		return null;
	}

	@Override
	public MCDVersion getPDUApiSoftwareVersion() {
		if (connected) {
			loadVersionData();

			if (versionData != null) {
				return toMcdVersion(versionData.getPDUApiSwVersion());
			}
		}

		return null;
	}

	@Override
	public long getPduApiStartupTimestamp() {
		return pduApiStartupTimestamp;
	}

	@Override
	public long getPduTimeOffset() {
		return pduTimeOffset;
	}

	/**
	 * The read does not pass pinId to pduIoCtl. The millivolt reply is divided by 1000.0, and a
	 * non-PduIoUnum32 reply yields 0.
	 */
	@Override
	public double getProgrammingVoltage(long pinId) throws In2sMCDProgramViolationException {
		checkConnected();

		int errorCode;
		PduDataItemWrapper readVoltage = new PduDataItemWrapper();

		errorCode = PduApi.pduIoCtl(moduleHandle, 0xffffffffl,
				MDFProperty.getIoCtrlCommandId("PDU_IOCTL_READ_PROG_VOLTAGE", false), null, readVoltage);

		if (errorCode != 0) {
			String message = "PDUAPI ERROR (pduIoCtl ID 7 - PDU_IOCTL_READ_PROG_VOLTAGE ): " + errorCode;
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_PDU_API_CALL_FAILED, errorCode, message);
		}

		// Value needs to be converted from mV to V
		PduDataItem ret = readVoltage.getDataItem();
		return ret instanceof PduIoUnum32 ? (((PduIoUnum32) ret).getValue() / 1000.0) : 0;
	}

	@Override
	public String getShortName() {
		return shortName == null ? "" : shortName;
	}

	/**
	 * Passes the module handle with 0xffffffffl for the two remaining handle arguments; a nonzero
	 * code throws without a message, otherwise the raw status goes through getValueByPduApiValue.
	 */
	@Override
	public int getStatus() throws In2sMCDProgramViolationException {
		logger.debug("getStatus start for hMod {} ", moduleHandle);
		checkConnected();

		PduStatusCode pduStatusCode = new PduStatusCode();
		PduTimeStamp timeStamp = new PduTimeStamp();
		PduExtraErrorInfo extraErrorInfo = new PduExtraErrorInfo();

		logger.debug("pduGetStatus call start for hMod {} ", moduleHandle);
		int errorCode = PduApi.pduGetStatus(moduleHandle, 0xffffffffl, 0xffffffffl, pduStatusCode, timeStamp,
				extraErrorInfo);
		logger.debug("pduGetStatus call status {} for hMod {} ", errorCode, moduleHandle);

		if (errorCode != 0) {
			logger.error("pduGetStatus call Failed for hMod {}", moduleHandle);
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_PDU_API_CALL_FAILED, errorCode);
		}
		logger.debug("getStatus Finish for hMod {} with statusCode {}", moduleHandle, pduStatusCode.toIntValue());
		return getValueByPduApiValue(pduStatusCode.toIntValue());
	}

	@Override
	public String getVendorName() {
		if (connected) {
			loadVersionData();

			if (versionData != null) {
				return versionData.getVendorName();
			}
		}

		return null;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDINTERFACE;
	}

	/**
	 * Hashes shortName only, matching equals; a null shortName hashes to 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((shortName == null) ? 0 : shortName.hashCode());
		return result;
	}

	@Override
	public void lock() {
	}

	@Override
	public void reset() {
	}

	/**
	 * Positive volts are scaled to millivolts and then truncated by the long cast, so 13.5 becomes
	 * 13500 and 12.3456 becomes 12345. Zero or negative values skip the scaling and are cast as
	 * they are, so -1.0 is sent as -1. No output wrapper is passed.
	 */
	@Override
	public void setProgrammingVoltage(long pinId, double voltage) throws In2sMCDProgramViolationException {
		checkConnected();

		int errorCode;

		if (voltage > 0.0f) {
			// convert to mV
			voltage *= 1000.0f;
		}

		PduIoProgVoltageData voltageData = new PduIoProgVoltageData((long) voltage, pinId);

		errorCode = PduApi.pduIoCtl(moduleHandle, 0xffffffffl,
				MDFProperty.getIoCtrlCommandId("PDU_IOCTL_SET_PROG_VOLTAGE", false), voltageData, null);

		if (errorCode != 0) {
			String message = "PDUAPI ERROR (pduIoCtl ID PDU_IOCTL_SET_PROG_VOLTAGE (6)): " + errorCode;
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_PDU_API_CALL_FAILED, errorCode, message);
		}
	}

	/**
	 * Called by connect after the connected flag is set; it overwrites both terms each time, so a
	 * reconnect moves the reference point.
	 */
	@Override
	public void synchronizePduTimeStampTerms() {
		logger.debug("Synchronizing pdu timestamp terms");
		pduApiStartupTimestamp = getCurrentTime().longValue();
		pduTimeOffset = System.currentTimeMillis();
	}

	@Override
	public void unlock() {
	}

	/**
	 * Takes the array returned by BitHelper.longToByteArray and passes the bytes at index 4, 5 and
	 * 6 as the three version parts in that order. Each byte is masked to 0..255, so bytes 0x02,
	 * 0xFF, 0x05 give 2, 255 and 5 rather than a negative 255.
	 */
	private MCDVersion toMcdVersion(long version) {
		byte[] versionBytes = BitHelper.longToByteArray(version);

		return new In2sMCDVersion(
				(versionBytes[4] & 0xffL),
				(versionBytes[5] & 0xffL),
				(versionBytes[6] & 0xffL));
	}

	public long getModuleHandle() {
		return moduleHandle;
	}

	/**
	 * Shifts the code by pduStatusBase and 29440; for example 32865 becomes 32865 - 32864 + 29440
	 * = 29441. It returns that value only if some public field of MCDInterfaceStatus holds the
	 * same int, and otherwise 0. Fields whose getInt throws IllegalArgumentException or
	 * IllegalAccessException are logged and skipped.
	 */
	private int getValueByPduApiValue(int pduApiValue) {
		logger.debug("getValueByPduApiValue call starts for hMod {}", moduleHandle);
		Field[] declaredFields = MCDInterfaceStatus.class.getFields();
		// shift the PDU API status code into the MCDInterfaceStatus value range
		int valuByPduApi = pduApiValue - pduStatusBase + 29440;
		for (int i = 0; i < declaredFields.length; i++) {
			try {
				int value = declaredFields[i].getInt(null);
				if (value == valuByPduApi) {
					logger.debug("getValueByPduApiValue call returns index {} for hMod {}", value, moduleHandle);
					return valuByPduApi;
				}
			} catch (IllegalArgumentException | IllegalAccessException e) {
				logger.error("Error while calling getValueByPduApiValue method for hMod {}", moduleHandle, e);
			}
		}
		logger.debug("getValueByPduApiValue call returns 0");
		return 0;
	}

	/**
	 * Opens a logical link on this module through the communication processor with four zero flags
	 * and no URI. It returns the new handle's long value on success and 0xfffffffel on any nonzero
	 * code.
	 */
	private long createLogicalLinkHandle(long protocolId) {
		PduHandle linkHandle;
		PduFlagData flags;
		linkHandle = new PduHandle();

		short[] flagArray = new short[] { 0, 0, 0, 0 };

		flags = new PduFlagData(flagArray);

		int errorCode = In2sCommunicationProcessor.getInstance().createComLogicalLink(moduleHandle, null, protocolId,
				new Object(), linkHandle, flags);
		if (errorCode == 0) {
			return linkHandle.toLongValue();
		} else {
			return 0xfffffffel;
		}
	}

}
