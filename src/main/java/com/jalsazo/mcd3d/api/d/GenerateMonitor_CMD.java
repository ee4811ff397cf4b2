/*
 * Builds in-memory database objects for a generated monitoring logical link, with one public
 * factory for each bus kind: K-line, DoIP, CAN, SEK and FlexRay. Each factory follows the same
 * path. createMonitoringLLink makes the link and its location, a bus-specific method fills the
 * location's com-parameter collection, and createServices then builds the protocol parameter set,
 * two monitoring services and the empty primitive collections. Com-parameters, DOPs, requests and
 * COP data come from the public static helpers further down, and every one of those helpers names
 * its objects through setNamedObjectElements.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDataType;
import asam.d.MCDErrorCodes;
import asam.d.MCDException;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.BuildException;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import com.jalsazo.mcd3d.api.dbParameter.In2sMCDDbValueSimpleParameter;
import com.jalsazo.mcd3d.api.dops.In2sDbCompuMethod;
import com.jalsazo.mcd3d.api.dops.In2sDbCompuScale;
import com.jalsazo.mcd3d.api.dops.In2sDbCompuScales;
import com.jalsazo.mcd3d.api.dops.In2sDbDiagCodedType;
import com.jalsazo.mcd3d.api.dops.In2sDbPhysicalType;
import com.jalsazo.mcd3d.api.dops.In2sDbSimpleDOP;
import com.jalsazo.mcd3d.pduApi220.PduCopCtrlData;
import com.jalsazo.mcd3d.pduApi220.PduExpRespData;
import com.jalsazo.mcd3d.pduApi220.PduFlagData;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members and no fields that change, so each factory call builds a new link
 * object graph from scratch.
 */
public class GenerateMonitor_CMD
{
	// The monitoring ComParameters
	private static final String CP_DATA_PACKET_SIZE					= "CP_DataPacketSize";
	/**
	 * Packet size and collect timeout are added to every link type by createGenericComParams.
	 * Baudrate goes to K-line and CAN links, and each remaining name goes to only one of those
	 * two.
	 */
	private static final String CP_COLLECT_TIMEOUT 					= "CP_CollectTimeout";
	private static final String CP_BAUDRATE 						= "CP_Baudrate";
	private static final String CP_BIT_SAMPLE_POINT 				= "CP_BitSamplePoint";
	private static final String CP_LISTEN_ONLY 						= "CP_ListenOnly";
	private static final String CP_SAMPLES_PER_BIT 					= "CP_SamplesPerBit";
	private static final String CP_SYNC_JUMP_WIDTH 					= "CP_SyncJumpWidth";
	private static final String CP_TERMINATION_TYPE 				= "CP_TerminationType";
	private static final String CP_K_L_LINE_INIT 					= "CP_K_L_LineInit";
	private static final String CP_K_LINE_PULLUP 					= "CP_K_LinePullup";
	private static final String CP_UART_CONFIG 						= "CP_UartConfig";

	// ----------------------------------------------------------------------------------

	private static In2sMCDDbLogicalLink createMonitoringLLink()
	{
		// Every public factory starts here. The link gets a fresh physical link and a location
		// whose access key has location type 4 and the name "#RT_GEN_Monitoring", with protocol
		// type "MONITOR".
		In2sMCDDbLogicalLink monitoringLL = new In2sMCDDbLogicalLink();
		monitoringLL.myPhysicalLink = new In2sMCDDbPhysicalVehicleLinkOrInterface();

		monitoringLL.myDbLocation = new In2sMCDDbLocation();
		monitoringLL.myDbLocation.myAccessKey = new In2sMCDAccessKey();
		monitoringLL.myDbLocation.myAccessKey.myLocationType = 4;
		monitoringLL.myDbLocation.myAccessKey.myAccessKeyName = "#RT_GEN_Monitoring";
		monitoringLL.myDbLocation.myProtocolType = SerialHelper.intern("MONITOR");

		// The com-parameter collection starts empty. The bus-specific create*ComParams methods add
		// to it, and createServices later hands it to the PPS request, so it has to exist before
		// either of them runs.
		monitoringLL.myDbLocation.myDbComParams = new In2sDbComParams();

		return monitoringLL;
	}

	private static void createGenericComParams(In2sMCDDbLogicalLink monitoringLL)
	{
		// Both generic parameters span the full unsigned 32-bit range, since 4294967295 is 2^32 -
		// 1. Their defaults are 512 for the packet size and 100 for the collect timeout.
		In2sDbComParam cpDataPacketSize = GenerateMonitor_CMD.buildUint32Comparam(CP_DATA_PACKET_SIZE, CP_DATA_PACKET_SIZE, 512L, 0L, 4294967295L);
		monitoringLL.myDbLocation.myDbComParams.add(cpDataPacketSize);

		In2sDbComParam cpCollectTimeout = GenerateMonitor_CMD.buildUint32Comparam(CP_COLLECT_TIMEOUT, CP_COLLECT_TIMEOUT, 100L, 0L, 4294967295L);
		monitoringLL.myDbLocation.myDbComParams.add(cpCollectTimeout);
	}

	// ----------------------------------------------------------------------------------

	public static In2sMCDDbLogicalLink createKlineMonitoringLink()
	{
		In2sMCDDbLogicalLink monitoringLL = createMonitoringLLink();

		// Com-parameters are filled before createServices because that method passes this
		// location's com-parameter collection to the PPS request when it runs.
		createKlineComParams(monitoringLL);
		createServices(monitoringLL);

		return monitoringLL;
	}

	private static void createKlineComParams(In2sMCDDbLogicalLink monitoringLL)
	{
		// The two generic parameters come first, so a K-line link ends with six entries: packet
		// size, collect timeout, baudrate (default 10400) and the three text-table parameters
		// below.
		createGenericComParams(monitoringLL);

		In2sDbComParam cpBaudrate = GenerateMonitor_CMD.buildUint32Comparam(CP_BAUDRATE, CP_BAUDRATE, 10400L, 0L, 4294967295L);
		monitoringLL.myDbLocation.myDbComParams.add(cpBaudrate);

		// ------

		HashMap<String, String> kLLineInitTextTable = new HashMap<>();

		kLLineInitTextTable.put("L-line and K-line", "0");
		kLLineInitTextTable.put("K-line only", "1");

		// Each text table maps display text to a code string. The max passed is the highest code,
		// here 1 for codes "0" and "1", and buildTexttableCParam fixes the lower limit at 0. The
		// default is given as the text, not the code.
		In2sDbComParam cpKLLineInit = buildTexttableCParam(CP_K_L_LINE_INIT, CP_K_L_LINE_INIT, "L-line and K-line", kLLineInitTextTable, 1);
		monitoringLL.myDbLocation.myDbComParams.add(cpKLLineInit);

		// ------

		HashMap<String, String> kLinePullUpTextTable = new HashMap<>();

		kLinePullUpTextTable.put("No pull-up", "0");
		kLinePullUpTextTable.put("12V", "1");
		kLinePullUpTextTable.put("24V", "2");

		// The three pull-up choices use codes 0 to 2, hence max 2, with default text "No pull-up".
		In2sDbComParam cpKLLinePullUp = buildTexttableCParam(CP_K_LINE_PULLUP, CP_K_LINE_PULLUP, "No pull-up", kLinePullUpTextTable, 2);
		monitoringLL.myDbLocation.myDbComParams.add(cpKLLinePullUp);

		// ------

		HashMap<String, String> uartConfigTextTable = new HashMap<>();

		// Codes run from "0" to "17" with no gaps, eighteen entries in all, which is why the max
		// passed below is 17.
		uartConfigTextTable.put("7N1", "0");
		uartConfigTextTable.put("7O1", "1");
		uartConfigTextTable.put("7E1", "2");
		uartConfigTextTable.put("7N2", "3");
		uartConfigTextTable.put("7O2", "4");
		uartConfigTextTable.put("7E2", "5");
		uartConfigTextTable.put("8N1", "6");
		uartConfigTextTable.put("8O1", "7");
		uartConfigTextTable.put("8E1", "8");
		uartConfigTextTable.put("8N2", "9");
		uartConfigTextTable.put("8O2", "10");
		uartConfigTextTable.put("8E2", "11");
		uartConfigTextTable.put("9N1", "12");
		uartConfigTextTable.put("9O1", "13");
		uartConfigTextTable.put("9E1", "14");
		uartConfigTextTable.put("9N2", "15");
		uartConfigTextTable.put("9O2", "16");
		uartConfigTextTable.put("9E2", "17");

		// The default "7N2" is the entry stored with code "3". It is passed as its text and ends
		// up stored as a string value.
		In2sDbComParam cpUartConfig = buildTexttableCParam(CP_UART_CONFIG, CP_UART_CONFIG, "7N2", uartConfigTextTable, 17);
		monitoringLL.myDbLocation.myDbComParams.add(cpUartConfig);
	}


	// ----------------------------------------------------------------------------------

	public static In2sMCDDbLogicalLink createDoipMonitoringLink()
	{
		In2sMCDDbLogicalLink monitoringLL = createMonitoringLLink();

		createDoipComParams(monitoringLL);
		createServices(monitoringLL);

		return monitoringLL;
	}

	private static void createDoipComParams(In2sMCDDbLogicalLink monitoringLL)
	{
		// Only the two generic parameters are added, so a DoIP link's com-parameter collection has
		// two entries: packet size and collect timeout.
		createGenericComParams(monitoringLL);
	}

	// ----------------------------------------------------------------------------------

	public static In2sMCDDbLogicalLink createCanMonitoringLink()
	{
		In2sMCDDbLogicalLink monitoringLL = createMonitoringLLink();

		createCanComParams(monitoringLL);
		createServices(monitoringLL);

		return monitoringLL;
	}

	private static void createCanComParams(In2sMCDDbLogicalLink monitoringLL)
	{
		// A CAN link ends with eight com-parameters: the two generic ones, baudrate (default
		// 500000), bit sample point, listen-only, samples per bit, sync jump width and termination
		// type.
		createGenericComParams(monitoringLL);

		// ------

		In2sDbComParam cpBaudrate = GenerateMonitor_CMD.buildUint32Comparam(CP_BAUDRATE, CP_BAUDRATE, 500000L, 0L, 4294967295L);
		monitoringLL.myDbLocation.myDbComParams.add(cpBaudrate);

		// ------

		In2sDbComParam cpBitSamplePoint = GenerateMonitor_CMD.buildUint32Comparam(CP_BIT_SAMPLE_POINT, CP_BIT_SAMPLE_POINT, 80L, 0L, 100L);
		// Unlike baudrate, the bit sample point and the sync jump width further down have an upper
		// limit of 100 rather than the full UINT32 range. Their defaults are 80 and 15.
		monitoringLL.myDbLocation.myDbComParams.add(cpBitSamplePoint);

		// ------

		HashMap<String, String> listenOnlyTextTable = new HashMap<>();

		listenOnlyTextTable .put("Disabled", "0");
		listenOnlyTextTable .put("Enabled", "1");

		In2sDbComParam cpListenOnly = buildTexttableCParam(CP_LISTEN_ONLY, CP_LISTEN_ONLY, "Disabled", listenOnlyTextTable , 1);
		monitoringLL.myDbLocation.myDbComParams.add(cpListenOnly);

		// ------

		HashMap<String, String> samplesPerBitTextTable = new HashMap<>();

		samplesPerBitTextTable.put("1-Sample", "0");
		samplesPerBitTextTable.put("3-Sample", "1");

		In2sDbComParam cpSamplesPerBit = buildTexttableCParam(CP_SAMPLES_PER_BIT, CP_SAMPLES_PER_BIT, "1-Sample", samplesPerBitTextTable, 1);
		monitoringLL.myDbLocation.myDbComParams.add(cpSamplesPerBit);

		// ------

		In2sDbComParam cpSyncJumpWidth = GenerateMonitor_CMD.buildUint32Comparam(CP_SYNC_JUMP_WIDTH, CP_SYNC_JUMP_WIDTH, 15L, 0L, 100L);
		monitoringLL.myDbLocation.myDbComParams.add(cpSyncJumpWidth);

		// ------

		HashMap<String, String> terminationTypeTextTable = new HashMap<>();

		terminationTypeTextTable .put("No termination", "0");
		terminationTypeTextTable .put("AC termination", "1");
		terminationTypeTextTable .put("60 Ohm termination", "2");
		terminationTypeTextTable .put("120 Ohm termination", "3");
		terminationTypeTextTable .put("SWCAN termination", "4");

		// Five termination types take codes 0 to 4, so max is 4. The default "No termination" is
		// the entry with code "0".
		In2sDbComParam cpTerminationType = buildTexttableCParam(CP_TERMINATION_TYPE, CP_TERMINATION_TYPE, "No termination", terminationTypeTextTable , 4);
		monitoringLL.myDbLocation.myDbComParams.add(cpTerminationType);
	}

	// ----------------------------------------------------------------------------------

	public static In2sMCDDbLogicalLink createSEKMonitoringLink()
	{
		In2sMCDDbLogicalLink monitoringLL = createMonitoringLLink();

		createSEKComParams(monitoringLL);
		createServices(monitoringLL);

		return monitoringLL;
	}

	private static void createSEKComParams(In2sMCDDbLogicalLink monitoringLL)
	{
		// SEK links get only the generic packet-size and collect-timeout parameters, the same as
		// DoIP links.
		createGenericComParams(monitoringLL);
	}

	// ----------------------------------------------------------------------------------

	public static In2sMCDDbLogicalLink createFlexrayMonitoringLink()
	{
		In2sMCDDbLogicalLink monitoringLL = createMonitoringLLink();

		createFlexrayComParams(monitoringLL);
		createServices(monitoringLL);

		return monitoringLL;
	}

	private static void createFlexrayComParams(In2sMCDDbLogicalLink monitoringLL)
	{
		// FlexRay links get the same two-entry generic set as DoIP and SEK links.
		createGenericComParams(monitoringLL);
	}

	// ----------------------------------------------------------------------------------

	//services
	private static void createServices(In2sMCDDbLogicalLink linkMonitoring)
	{
		//PPS
		try
		{
			// The PPS is built from this location and stored on it. Its request, created by
			// createEmptyRequest as an In2sMCDDbPPSRequest, then receives the location's
			// com-parameter collection, so the cast on the next statement holds.
			linkMonitoring.myDbLocation.myDbProtocolParameterSet = createPPS(linkMonitoring.myDbLocation);
			In2sMCDDbPPSRequest requestPPS = (In2sMCDDbPPSRequest) linkMonitoring.myDbLocation.myDbProtocolParameterSet.getDbRequest();
			requestPPS.setDbRequestParameter(linkMonitoring.myDbLocation.myDbComParams);
		}
		catch (Exception ignored) { }

		// Internal Location
		linkMonitoring.myDbLocation.intLocation = new In2sMCDDbLocationInternal();
		
    	// Services
		linkMonitoring.myDbLocation.intLocation.myServices = new In2sMCDDbServices();

		// The internal location and its services collection are created before this point because
		// addServiceToLink adds each service to intLocation.myServices. serviceName is reassigned
		// before the second call so that the log names whichever service failed.
		String serviceName = "#RT_GEN_DS_StartMon";
		try
		{
			// StartMon gets runtime mode 1 and receive cycles -1, while MonStats gets runtime mode
			// 0 and one receive cycle. Both use type 1198, so createServiceByType builds each as
			// an In2sMCDDbService.
			addServiceToLink(linkMonitoring, (byte) 1, -1, serviceName);
			serviceName = "#RT_GEN_DS_MonStats";
			addServiceToLink(linkMonitoring, (byte) 0, 1, serviceName);
		}
		catch (BuildException e)
		{
			// If StartMon throws, MonStats is not attempted. The error is logged and building
			// continues with the collections below.
			In2sLogger.logFormatted(In2sStatics.class, In2sLogger.LEVEL_ERROR, "Service: " + serviceName + " couldn't be created because of invalid type parameter " + 1198, new Object[]{e});
		}

        // --------

		linkMonitoring.myDbLocation.intLocation.myDiagServices = new In2sMCDDbDiagServices();
		// Each of the three collections here is created empty and then handed to
		// myServices.addAllToCol, so the internal location holds these objects even when they have
		// no entries.
		linkMonitoring.myDbLocation.intLocation.myServices.addAllToCol(linkMonitoring.myDbLocation.intLocation.myDiagServices);

		// --------

    	linkMonitoring.myDbLocation.intLocation.myDataPrimitives = new In2sMCDDbDataPrimitives();
    	linkMonitoring.myDbLocation.intLocation.myServices.addAllToCol(linkMonitoring.myDbLocation.intLocation.myDataPrimitives);

    	// --------

    	linkMonitoring.myDbLocation.intLocation.uniqueComPrimitives = new In2sMCDDbDiagComPrimitives();
    	linkMonitoring.myDbLocation.intLocation.myServices.addAllToCol(linkMonitoring.myDbLocation.intLocation.uniqueComPrimitives);
    }


	// ----------------------------------------------------------------------------------

	public static In2sDbComParam buildUint32Comparam(String shortName, String longName, long defaultValue, long min, long max)
	{
		// Name and unique id are set before the try, so the returned com-parameter carries its
		// names even if building the value fails. The bit length is set only after the parameter
		// is complete.
		In2sDbComParam cp = new In2sDbComParam();
		setNamedObjectElements(cp, shortName, longName);

		try 
		{
			// All three com-parameter builders use the same settings: type "OEM-SPECIFIC", usage
			// 4, bit position 0 and byte position -1.
			cp.myCPType = SerialHelper.intern("OEM-SPECIFIC");
			cp.myCpUsage = 4;
			cp.myBitPosition = 0;
			cp.myBytePosition = -1;

			// Value range (internal and physical)
			In2sMCDInterval interval = new In2sMCDInterval();
			// A single interval object, with limit type 1 at both ends, serves as both the
			// internal and the physical range passed to the parameter constructor. For CP_Baudrate
			// on CAN, for example, this is 0 to 4294967295 with default 500000.
			interval.myLowerLimit = new In2sMCDValue(new Long(min), MCDDataType.eA_UINT32);
			interval.myLowerLimitType = 1;
			interval.myUpperLimit = new In2sMCDValue(new Long(max), MCDDataType.eA_UINT32);
			interval.myUpperLimitType = 1;

			In2sMCDDbValueSimpleParameter dbp = new In2sMCDDbValueSimpleParameter(interval, interval, null, null);

			// Each call gets its own UINT32 DOP from createUint32Dop, and the default is stored as
			// an eA_UINT32 value, the same type as the limits.
			dbp.setSimpleDop(createUint32Dop());

			dbp.setValue(new In2sMCDValue(new Long(defaultValue), MCDDataType.eA_UINT32));

			cp.myDbParameter = dbp;
			cp.myBitLength = 32;
		} 
			
		catch (MCDException e) 
		{
			// On MCDException the error is logged and the partly filled com-parameter is still
			// returned, possibly without myDbParameter. Callers add it to the link either way.
			In2sLogger.logFormatted(GenerateMonitor_CMD.class, In2sLogger.LEVEL_ERROR, "Error while building com-parameter.", new Object[]{e});
		}

		return cp;
	}

	/**
	 * Builds a com-parameter on a TEXTTABLE DOP made from txtTable, with limits taken from the
	 * caller's min and max. The same map also goes into the text-table elements.
	 */
	public static In2sDbComParam buildTexttableComparam(String shortName, String longName, String defaultValue, Map<String, String> txtTable, long min, long max)
	{
			
		In2sDbComParam cp = new In2sDbComParam();
		setNamedObjectElements(cp, shortName, longName);

		try 
		{
			cp.myCPType = SerialHelper.intern("OEM-SPECIFIC");
			cp.myCpUsage = 4;
			cp.myBitPosition = 0;
			cp.myBytePosition = -1;

			// DOP of texttable parameter
			In2sDbSimpleDOP dop = createTexttableDop(txtTable);
			// The DOP reference string joins the DOP's internal short name and its long name with
			// " / ".
			String doptRef = dop.getShortNameInt() + " / " + dop.getLongName();

			// Value range (internal and physical)
			In2sMCDInterval interval = new In2sMCDInterval();
			interval.myLowerLimit = new In2sMCDValue(new Long(min), MCDDataType.eA_UINT32);
			interval.myLowerLimitType = 1;
			interval.myUpperLimit = new In2sMCDValue(new Long(max), MCDDataType.eA_UINT32);
			interval.myUpperLimitType = 1;

			// The map, reference string and DOP become the text-table elements, passed as the
			// fourth constructor argument. The default is set as a Unicode string, meaning the
			// text key such as "Disabled" rather than its code.
			In2sMCDTextTableElements t = new In2sMCDTextTableElements(txtTable, doptRef, dop);
			In2sMCDDbValueSimpleParameter dbp = new In2sMCDDbValueSimpleParameter(interval, interval, null, t);

			dbp.setSimpleDop(dop);
			dbp.setValue(new In2sMCDValue(new String(defaultValue), MCDDataType.eA_UNICODE2STRING));

			cp.myDbParameter = dbp;
			cp.myBitLength = 32;
		} 
		catch (MCDException e) 
		{
			In2sLogger.logFormatted(In2sStatics.class, In2sLogger.LEVEL_ERROR, "Error while building com-parameter.", new Object[]{e});
		}

		return cp;
	}

	/**
	 * Used by the K-line and CAN builders. The lower limit is fixed at 0 and the upper limit is
	 * the highest code, for example max 4 for the termination table with codes 0 to 4. The DOP is
	 * the plain UINT32 DOP.
	 */
	public static In2sDbComParam buildTexttableCParam(String shortName, String longName, String defaultValue, HashMap txtTable, long max) 
	{
		In2sDbComParam cp = new In2sDbComParam();
		setNamedObjectElements(cp, shortName, longName);

		try
		{
			cp.myCPType = SerialHelper.intern("OEM-SPECIFIC");
			cp.myCpUsage = 4;
			cp.myBitPosition = 0;
			cp.myBytePosition = -1;

			// Value range (internal and physical)
			In2sMCDInterval interval = new In2sMCDInterval();
			interval.myLowerLimit = new In2sMCDValue(new Long(0L), MCDDataType.eA_UINT32);
			interval.myLowerLimitType = 1;
			interval.myUpperLimit = new In2sMCDValue(new Long(max), MCDDataType.eA_UINT32);
			interval.myUpperLimitType = 1;

			// DOP of the parameter
			In2sDbSimpleDOP dop = createUint32Dop();
			String doptRef = dop.getShortNameInt() + " / " + dop.getLongName();

			In2sMCDTextTableElements t = new In2sMCDTextTableElements(null, doptRef, dop);
			In2sMCDDbValueSimpleParameter dbp = new In2sMCDDbValueSimpleParameter(interval, interval, null, t);

			dbp.setSimpleDop(dop);
			// The default is stored as its display text, such as "No pull-up" or "7N2", typed
			// eA_UNICODE2STRING, while the limits are UINT32 codes.
			dbp.setValue(new In2sMCDValue(new String(defaultValue), MCDDataType.eA_UNICODE2STRING));

			cp.myDbParameter = dbp;
			cp.myBitLength = 32;
		} 
		catch (MCDException e) 
		{
			// As in buildUint32Comparam, a failure is logged and the partly built com-parameter is
			// still returned.
			In2sLogger.logFormatted(In2sStatics.class, In2sLogger.LEVEL_ERROR, "Error while building com-parameter.", new Object[]{e});
		}

		return cp;
	}



	/**
	 * Creates a simple DOP for unsigned 32 bit values.
	 */
	public static In2sDbSimpleDOP createUint32Dop()
	{
		// Each call returns a new DOP with its own compu method, coded type and physical type, all
		// named "#RT_GEN_DOP_UINT32". The builders call it once per parameter, so no two
		// parameters share a DOP object.
		In2sDbSimpleDOP dop = new In2sDbSimpleDOP();
		In2sDbCompuMethod txtComp = new In2sDbCompuMethod();
		In2sDbDiagCodedType coded = new In2sDbDiagCodedType();
		In2sDbPhysicalType phys = new In2sDbPhysicalType();

		// SIMPLE-DOP
		setNamedObjectElements(dop, "#RT_GEN_DOP_UINT32", "#RT_GEN_DOP_UINT32");
		dop.setUnit(null);
		
		try 
		{
			// The default-value object is created typed eA_UINT32 and then set to 0. If either
			// step throws, the error is logged and the DOP is returned with whatever default was
			// already set.
			dop.setDefaultValue(new In2sMCDValue(MCDDataType.eA_UINT32));
			dop.getDefaultValue().setUint32(0L);
		} 
		catch (MCDException e) 
		{
			In2sLogger.logFormatted(In2sStatics.class, In2sLogger.LEVEL_ERROR, "Error building DOP default-value.", new Object[]{e});
		}

		dop.setDbCompuMethod(txtComp);
		dop.setPhysicalType(phys);
			
		// The compu method gets category "IDENTICAL" and no compu scales, unlike the TEXTTABLE DOP
		// below.
		txtComp.setCategory(SerialHelper.intern("IDENTICAL"));

		// Diagnostic Coded-Type
		dop.setDiagCodedType(coded);
		// The coded type is 32 bits wide, matching the myBitLength of 32 given to each
		// com-parameter. Coded and physical base data types both use 11, and values display in
		// radix 10.
		coded.setXsiType((byte) 0);
		coded.setBitLength(32);
		coded.setBaseDataType((short) 11);

		// Physical Type
		phys.setBaseDataType((short) 11);
		phys.setDisplayRadix((byte) 10);

		return dop;
	}

	/**
	 * Builds a TEXTTABLE DOP whose compu method holds one compu scale per map entry, with a 32-bit
	 * coded type.
	 */
	public static In2sDbSimpleDOP createTexttableDop(Map<String, String> txtTable)
	{
		In2sDbSimpleDOP dop = new In2sDbSimpleDOP();
		In2sDbCompuMethod txtComp = new In2sDbCompuMethod();
		In2sDbDiagCodedType coded = new In2sDbDiagCodedType();
		In2sDbPhysicalType phys = new In2sDbPhysicalType();

		// SIMPLE-DOP
		setNamedObjectElements(dop, "#RT_GEN_SIMPLE_DOP_TEXTTABLE", "#RT_GEN_SIMPLE_DOP_TEXTTABLE");
		dop.setDbCompuMethod(txtComp);
		dop.setPhysicalType(phys);

			// COMPU-METHOD of type "TEXTTABLE"
			txtComp.setMyCategory(SerialHelper.intern("TEXTTABLE"));
			txtComp.setMyDbCompuScales(new In2sDbCompuScales());

			// Each entry's key becomes the constant text, and its value becomes both the lower and
			// upper limit with interval type 1. Each scale therefore covers a single code: "12V"
			// mapped to "1" gives limits "1" to "1". The map's iteration order sets the scale
			// order, which for a HashMap is not insertion order. An empty map yields a TEXTTABLE
			// with no scales.
			for (Map.Entry<String, String> val : txtTable.entrySet())
			{
				String key = val.getKey();
				String value = val.getValue();
				In2sDbCompuScale entry = new In2sDbCompuScale();

				entry.setMyCompuConstText(SerialHelper.intern(key));

				entry.setMyLowerLimit(SerialHelper.intern(value));
				entry.setMyLowerIntervalType((byte) 1);
				entry.setMyUpperLimit(SerialHelper.intern(value));
				entry.setMyUpperIntervalType((byte) 1);

				txtComp.getMyDbCompuScales().add(entry);
			}


			// Diagnostic Coded-Type
			dop.setDiagCodedType(coded);
			coded.setXsiType((byte) 0);
			coded.setBitLength(32);
			coded.setBaseDataType((short) 11);

			// Physical Type
			phys.setBaseDataType((short) 14);
			phys.setDisplayRadix((byte) 10);

		return dop;
	}
	
	/**
	 * creates the PPS for a monitoring link
	 * 
	 *  @param myDbLocation - the parent location
	 *  
	 *  @return the new service object
	 */
	public static In2sMCDDbProtocolParameterSet createPPS(In2sMCDDbLocation myDbLocation) throws BuildException
	{
		In2sMCDDbProtocolParameterSet pps;
		boolean enable = false;
		
		try
		{
			// Location type 259 is the only case that sets enable. That flag becomes _hasPos and
			// chooses -2 rather than 1 receive cycles in createCopData, although both cycle counts
			// are overwritten below. If reading the type throws, the error is logged and enable
			// stays false.
			if (myDbLocation.getAccessKey().getLocationType() == 259)
			{
				enable = true;
			}
		} 
		catch (MCDException mcde) 
		{
			In2sLogger.logFormatted(In2sStatics.class, In2sLogger.LEVEL_ERROR, "object could not be determined:  LocationType", new Object[]{mcde});
		}
		
		// Type 1193 makes createServiceByType return an In2sMCDDbProtocolParameterSet with
		// transmission mode 27137, named "#RT_GEN_DS_PROTOCOLPARAMETERSET"; its long name is
		// replaced next.
		pps = (In2sMCDDbProtocolParameterSet) createServiceByType("#RT_GEN_DS_PROTOCOLPARAMETERSET", 1193, enable);

		// createEmptyRequest, called after this, returns an In2sMCDDbPPSRequest for a protocol
		// parameter set. That makes the cast on its result hold here and in createServices.
		pps.myLongName = SerialHelper.intern("PROTOCOLPARAMETERSET");

		//set service request
		pps.myDbPPSRequest = (In2sMCDDbPPSRequest) GenerateMonitor_CMD.createEmptyRequest(pps, "#RT_GEN_REQ_PROTOCOLPARAMETERSET");

		// responses
		pps.myCopData.setNumSendCycles(0);
		// This and the send-cycle reset just above override createCopData's defaults of one send
		// cycle, 1 or -2 receive cycles and two expected responses. The PPS ends with zero send
		// and receive cycles and an empty expected-response array with a count of 0.
		pps.myCopData.setNumReceiveCycles(0);

		PduExpRespData[] res = new PduExpRespData[0];
		pps.myCopData.setNumPossibleExpectedResponses(0);
		pps.myCopData.setpExpectedResponseArray(res);

		return pps;
	}

	//Add services to links:
	/** 
	 * The method creates a service object with the data passed and adds it to the monitoring link
	 * 
	 *  @param linkMonitoring - The monitoring link the service is added to
	 *  @param transmissionMode - The runtime mode of the service
	 *  @param receiveCycle - The number of receive cycles
	 *  @param serviceName - The short name of the service
	 * 
	 * @throws BuildException - in case the service could not be created
	 */
	private static void addServiceToLink(In2sMCDDbLogicalLink linkMonitoring, byte transmissionMode, int receiveCycle, String serviceName) throws BuildException
	{
		//create service
		In2sMCDDbService service = (In2sMCDDbService) GenerateMonitor_CMD.createServiceByType(serviceName, 1198, false);
		// create empty request
		GenerateMonitor_CMD.createEmptyRequest(service, serviceName + "_REQ");
		//set runtime mode
		service.myRuntimeMode = transmissionMode;
		//set send cycle number
		service.myCopData.setNumSendCycles(0);
		//set receive cycle number
		service.myCopData.setNumReceiveCycles(receiveCycle);
		// set transmission mode
		service.myTransmissionMode = 27138;
		// add to collection
		linkMonitoring.myDbLocation.intLocation.myServices.add(service);
	}

	/**
	 *     Creates a Diag Primitive depending on the parameter and initializes its necessary attributes.<br>
	 *  <br>
	 *  It currently only implements:<br>
	 *  <ul><li><b>Hex Service</b>s</li>
	 *  	<li><b>Protocol Parameter Set</b>s</li>
	 *  	<li><b>Service</b>s</li>
	 *  	<li><b>Start Communications</b></li>
	 *  	<li><b>Stop Communications</b></li>
	 *  	<li><b>Variant Identification</b>s</li>
	 *  	<li><b>Variant Identification And Selection</b>s</li>
	 *  </ul>
	 *  For <b>all</b> other service types it will throw a BuildException.
	 * 
	 *  @param _name - The short name of the service to add
	 *  @param _type - The type of the Service
	 *  @param _hasPos - serves to indicate if the service has a positive response 
	 *   
	 *  @return the newly created Diag Primitive
	 */
	public static In2sMCDDbDiagComPrimitive createServiceByType(String _name, int _type,
																	  boolean _hasPos) throws BuildException
	{
		//create the new service related to the type parameter
		In2sMCDDbDiagComPrimitive newPrimitive;
		
		// The type code picks the class and the initial transmission mode. Codes 1190, 1198, 1205
		// and 1206 get 27140, while 1193, 1201 and 1202 get 27137. addServiceToLink later
		// overwrites the mode with 27138 for its services.
		switch (_type)
		{
		case 1190:
			newPrimitive = new In2sMCDDbHexService();
			//set transmission mode
			newPrimitive.myTransmissionMode = 27140;
			break;
		case 1198:
			newPrimitive = new In2sMCDDbService();
			//set transmission mode
			newPrimitive.myTransmissionMode = 27140;
			break;
		case 1193:
			newPrimitive = new In2sMCDDbProtocolParameterSet();
			//set transmission mode
			newPrimitive.myTransmissionMode = 27137;
			break;
		case 1201:
			newPrimitive = new In2sMCDDbStartCommunication();
			//set transmission mode
			newPrimitive.myTransmissionMode = 27137;
			break;
		case 1202:
			newPrimitive = new In2sMCDDbStopCommunication();
			//set transmission mode
			newPrimitive.myTransmissionMode = 27137;
			break;
		case 1205:
			newPrimitive = new In2sMCDDbVariantIdentification();
			//set transmission mode
			newPrimitive.myTransmissionMode = 27140;
			break;
		case 1206:
			newPrimitive = new In2sMCDDbVariantIdentificationAndSelection();
			//set transmission mode
			newPrimitive.myTransmissionMode = 27140;
			break;
        default: 
			String message = "Wrong type (createServiceByType): " + _type;
			In2sLogger.log(In2sStatics.class, In2sLogger.LEVEL_ERROR, message);
			// Any other code is logged and thrown as a BuildException with eDB_WRONG_DATATYPE.
			// addServiceToLink and createPPS both declare and pass it on.
			throw new BuildException(MCDErrorCodes.eDB_WRONG_DATATYPE, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, message);
		}
		
		newPrimitive.isApiExec = true;
		//set the copdata

		createCopData(newPrimitive, _hasPos);
	
		// COP data is built first so the checks below can adjust it, and hex services keep
		// createCopData's values unchanged. If the primitive has no request, the one send cycle
		// drops to 0. Receive cycles drop to 0 only when a response collection exists and is
		// empty; a null collection leaves them as they are.
		if(!(newPrimitive instanceof	In2sMCDDbHexService))
		{
			if (newPrimitive.myDbRequest == null)
			{
				//reset number of send cycles if there is no request
				newPrimitive.myCopData.setNumSendCycles(0);
			}
			
			try
			{
				In2sMCDCollection responses = newPrimitive.myDbResponses;
				if ((responses != null) && (responses.getCount() == 0L))
				{
					//reset number of receive cycles if there is no response
					newPrimitive.myCopData.setNumReceiveCycles(0);
				}
			}
			catch (MCDException mcde)
			{
				In2sLogger.logFormatted(In2sStatics.class, In2sLogger.LEVEL_ERROR, "Error while setting num rec cycles.", new Object[]{mcde});
			}
		}

	    //set the attributes of the service
		setNamedObjectElements(newPrimitive, _name, _name);	

		return newPrimitive;
	}
	
	/**
	 *  Creates a request for the passed primitive with the passed name.
	 * 
	 *  @param _primitive
	 *  @param _reqName
	 * 
	 *  @return the new Request
	 */
	public static In2sMCDDbRequest createEmptyRequest(In2sMCDDbDiagComPrimitive _primitive, String _reqName)
	{
		// A plain request is built first and replaced by an In2sMCDDbPPSRequest when the primitive
		// is a protocol parameter set, which is what the casts in createPPS and createServices
		// depend on.
		In2sMCDDbRequest _request = new In2sMCDDbRequest();

		if (_primitive instanceof In2sMCDDbProtocolParameterSet)
		{
			_request  = new In2sMCDDbPPSRequest(); 
		}
		setNamedObjectElements(_request, _reqName, _reqName);
		
		//set the request parameters
		_request.myDbRequestParameters = new In2sMCDDbRequestParameters();
		
		// The request is stored on the primitive as well as returned, so addServiceToLink can
		// ignore the return value. Any request the primitive already had is replaced.
		_primitive.myDbRequest = _request;
		return _request;
	}

	/**
	 *     This method will initialize the CopData with default values and set it to the passed Service.
	 * 
	 *  @param _primitive
	 *  @param _doesGetPos - serves to indicate if the _primitive has a positive response 
	 */
	public synchronized static void createCopData(In2sMCDDbDiagComPrimitive _primitive, boolean _doesGetPos)
	{
		//set defaults for the primitive's coop-data
		_primitive.myCopData = new PduCopCtrlData();
		
		//Expected Responses:
		//negative Response
		PduExpRespData neg = new PduExpRespData();
		// The negative expected response uses acceptance id 0, response type 1 and a one-byte mask
		// of 255 with pattern 127. The positive one below uses acceptance id 1, response type 0
		// and a one-byte mask and pattern of 0. Neither lists unique response ids.
		neg.setMyAcceptanceId(0L);
		neg.setMyNumMaskPatternBytes(1L);
		neg.setMyNumUniqueRespIds(0L);
		short[] maskData = { 255 };
		neg.setMypMaskData(maskData);
		short[] patternData = { 127 };
		neg.setMypPatternData(patternData);
		neg.setMyResponseType(1L);
		long[] pUniqueRespIds = {};
		neg.setMypUniqueRespIds(pUniqueRespIds);
		//positive Response
		PduExpRespData pos = new PduExpRespData();
		pos.setMyAcceptanceId(1L);
		pos.setMyNumMaskPatternBytes(1L);
		pos.setMyNumUniqueRespIds(0L);
		short[] maskData2 = { 0 };
		pos.setMypMaskData(maskData2);
		short[] patternData2 = { 0 };
		pos.setMypPatternData(patternData2);
		pos.setMyResponseType(0L);
		long[] pUniqueRespIds2 = {};
		pos.setMypUniqueRespIds(pUniqueRespIds2);
		
		// The negative response comes first, then the positive one. The count of 2 set below
		// matches this array's length.
		PduExpRespData[] expData = { neg, pos };

		int numRecCycles = (_doesGetPos) ? -2 : 1; //-2 endless receive cycles | 1 response for a request

		//now set default data to new primitive
		_primitive.myCopData.setTime(0);
		// Every primitive starts with time 0 and one send cycle. createServiceByType, createPPS
		// and addServiceToLink may then overwrite the cycle counts.
		_primitive.myCopData.setNumSendCycles(1);
		_primitive.myCopData.setNumReceiveCycles(numRecCycles); 
		_primitive.myCopData.setTempParamUpdate(0);
		// The TX flag is built from four zeroed shorts.
		_primitive.myCopData.setTxFlag(new PduFlagData(new short[4]));
		_primitive.myCopData.setNumPossibleExpectedResponses(2);
		_primitive.myCopData.setpExpectedResponseArray(expData);
	}


	// ------------------------------------------------

	/**
	 *  Sets short name, long name, description and unique object id of the passed object.
	 */
	public static void setNamedObjectElements(In2sMCDDbObject _object, String _shortName, String _longName)
	{
		
		// The unique object id reuses the short name, so two objects with the same short name get
		// the same id. The description is set to -1.
		_object.myShortName = SerialHelper.intern(_shortName);
		_object.myLongName = SerialHelper.intern(_longName);
		_object.myDescription = -1;
		_object.myUniqueObjectID = SerialHelper.intern(_shortName);
	}
}
