package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbFlashData;
import asam.d.MCDDbFlashSession;
import asam.d.MCDDbLocation;
import asam.d.MCDDbParameter;
import asam.d.MCDDbParameters;
import asam.d.MCDDbSpecialDataGroups;
import asam.d.MCDDiagComPrimitive;
import asam.d.MCDError;
import asam.d.MCDException;
import asam.d.MCDFlashJob;
import asam.d.MCDLogicalLink;
import asam.d.MCDNamedObject;
import asam.d.MCDParameter;
import asam.d.MCDValue;
import asam.d.MCDVersion;

import com.jalsazo.interfaces.customer.ID3Toolkit;
import com.jalsazo.interfaces.dm.IDbTableRow;
import com.jalsazo.mcd3d.ExtendedModeControl;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDCommunicationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.dops.IDbDop;
import com.jalsazo.mcd3d.api.dops.In2sDbTable;
import com.jalsazo.mcd3d.pduApi220.PduApi;
import com.jalsazo.mcd3d.pduApi220.PduIoByteArrayData;
import com.jalsazo.mcd3d.pduApi220.PduIoWebsocketRequest;
import com.quaterio.mcd3d.property.mdf.MDFProperty;

import java.io.File;
import java.util.Hashtable;

import asam.d.MCDErrorCodes;
/**
 * The Java interface class between the MCDAPI state machine and the Server
 * implementation. This class only offers static server functions.
 */
public class In2sMCDServerApi {

	/**
	 * Maps Java objects to Integer COM ids, keyed by the objects' equals and hashCode. The writing
	 * methods are static synchronized, so they share the class lock with the other static
	 * synchronized methods here. getComID reads without that lock and relies on Hashtable's own
	 * synchronization.
	 */
	private static Hashtable javaToComTable = new Hashtable();
	
	// Prevent class instantiation
	private In2sMCDServerApi() {
		super();
	}


	/**
	 * The addJavaToComEntry method adds an entry for the parameter aId with
	 * the key aJavaReference into the internal JavaToCom hashtable.
	 */
	public static synchronized boolean addJavaToComEntry(Object aJavaReference, int aId) {
		// A null reference is rejected with false, since Hashtable does not accept null keys.
		Integer the_comComponentsId = new Integer(aId);
		
		if (aJavaReference != null) {
			// put returns the previous id. A replaced entry is only logged at level 20, and the
			// call still returns true.
			if (javaToComTable.put(aJavaReference, the_comComponentsId) != null) {
				if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)) {
					In2sLogger.log(In2sMCDServerApi.class, In2sLogger.LEVEL_DEBUG, "Overwriting JavaToComReference in ServerAPI");
				}
			}
			return true;
		}
		return false;
	}


	/**
	 * Has no effect in this server version and always returns an empty string.
	 */
	public static String checkCurrentProjectData() {
		String the_result = "";

		if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_INFO)){
			In2sLogger.log(In2sMCDServerApi.class, In2sLogger.LEVEL_INFO, "Calling method checkCurrentProjectData() has no effect in this server version.");
		}

		return the_result;
	}


	/**
	 * The clearReferences method clears the javaToComTable HashTable.
	 */
	public static synchronized void clearReferences() {
		javaToComTable.clear();
	}


	/**
	 * Connects a websocket with the given request through the server instance.
	 */
	public static long connectWebsocket(PduIoWebsocketRequest request) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		return In2sMCDServer.getInstance().connectWebsocket(request);
	}
	
	/**
	 * The MCDException createException(MCDError aError) method creates a new
	 * MCDException object for a given aError.
	 * 
	 * @param aError
	 *            A MCDAPI Error object MCDError
	 * @return The MCDException object with the content of the given MCDError,
	 *         or null if aError is null
	 */
	
	public static MCDException createException(MCDError aError) {
		MCDException the_exception = null;

		if (aError != null){
			// Only the code and the vendor code of aError are passed on; the third argument is
			// always null.
			the_exception = In2sLogger.createException(aError.getCode(), aError.getVendorCode(), null);
		}

		return the_exception;
	}


	/**
	 * The createValue method creates a new In2sMCDValue object instance.
	 */
	public static MCDValue createValue() {
		return new In2sMCDValue();
	}


	/**
	 * Disables tracing on the server instance.
	 */
	public static void disableTrace() {
		In2sMCDServer.getInstance().disableTrace();
	}


	/**
	 * Disconnects the websocket with the given connection id.
	 */
	public static void disconnectWebsocket(long connectionID) throws In2sMCDProgramViolationException {
		In2sMCDServer.getInstance().disconnectWebsocket(connectionID);
	}
	
	
	/**
	 * Enables tracing on the server instance.
	 * @param aLevel The new trace level
	 */
	public static void enableTrace(int aLevel) {
		In2sMCDServer.getInstance().enableTrace(aLevel);
	}


	/**
	 * getActiveFlashSession(MCDFlashJob) is an extension method from MCDAPI
	 * Server. The method returns the flash session, which is currently active
	 * for the given flash job.
	 * 
	 * @param aFlashJob
	 *            The current job to be executed
	 * @return The active flash session, or null if aFlashJob is no In2sMCDFlashJob
	 */
	public static MCDDbFlashSession getActiveFlashSession(MCDFlashJob aFlashJob) {
		MCDDbFlashSession the_activeSession = null;

		// A null job and a job of any other implementation both give null.
		if (aFlashJob instanceof In2sMCDFlashJob) {

			the_activeSession = ((In2sMCDFlashJob) aFlashJob).getActiveSession();
		}

		return the_activeSession;
	}


	/**
	 * The getComID(Object) method returns the COM-Id for a given aJavaReference,
	 * the key of the javaToCom HashTable
	 * 
	 * @param aJavaReference
	 *            The expected key for COM Id
	 * @return The value of the expected Id or 0 if the key not found
	 */
	
	public static int getComID(Object aJavaReference) {
		// 0 stands for both a null key and a missing entry, so a stored id of 0 cannot be told
		// apart from "not found".
		int the_result = 0;

		if (aJavaReference == null){
			the_result = 0;
		}
		else {
			Object the_value = javaToComTable.get(aJavaReference);
			if (the_value instanceof Integer){
				the_result = ((Integer) the_value).intValue();
	  
			}
		}
		return the_result;
	}


	/**
	 * The getDbParameterForKey(MCDValue, MCDDbParameter) method returns the structure
	 * object for the given key value, as determined by the toolkit.
	 * 
	 * @param aValue
	 *            The key value
	 * @param aParameter
	 *            DesignObject of the MCDDbParameter
	 * @return The structure object, or null if no toolkit is assigned
	 */
	public static MCDNamedObject getDbParameterForKey(MCDValue aValue, MCDDbParameter aParameter) {
		MCDNamedObject the_clonedObject = null;
		// The toolkit is looked up on every call, so a toolkit assigned later is picked up. While
		// none is assigned, the result is null.
		ID3Toolkit the_toolKit = In2sMCDServer.getInstance().getToolkit();

		if (the_toolKit != null) {
			the_clonedObject = the_toolKit.getStructureObjectForKey(aValue, aParameter);
		}

		return the_clonedObject;
	}


	/**
	 * The method getDbParametersForKey(MCDValue, MCDDbParameter) uses {@link com.jalsazo.interfaces.customer.ID3Toolkit#getDbParametersForKey(MCDValue, MCDDbParameter)} 
	 * to get the parameters for the given key.
	 * @param aValue  The key value which specifies the sub container of aParameter
	 * @param aParameter  Parameter which drops down to several sub containers
	 * @return  MCDDbParameters of the given key, if a toolkit is assigned, otherwise null
	 */
	public static MCDDbParameters getDbParametersForKey(MCDValue aValue, MCDDbParameter aParameter) {

		ID3Toolkit the_toolKit = In2sMCDServer.getInstance().getToolkit();

		if (the_toolKit != null) {
			return the_toolKit.getDbParametersForKey(aValue, aParameter);
		}
		return null;
		
	}

	/**
	 * getDiagCodedValue(MCDParameter aParameter) is an extension method from
	 * MCDAPI Server which returns the diag coded value of the given parameter.
	 * 
	 * @param aParameter
	 *            The parameter object, which has to be an In2sMCDParameter
	 * @return The diag coded value of the parameter
	 */
	
	public static MCDValue getDiagCodedValue(MCDParameter aParameter) {
		// Precondition: aParameter must be an In2sMCDParameter. Any other type fails with a
		// ClassCastException, and null fails with a NullPointerException.
		return ((In2sMCDParameter) aParameter).getDiagCodedValue();
	}


	/**
	 * Returns the data file name pattern of the given flash data.
	 * 
	 * @param aFlashData
	 * @return The flash file pattern, or an empty string if it is not available
	 */
	
	public static String getFlashFilePattern(MCDDbFlashData aFlashData) {

		String the_result = "";
		// The empty string covers both a foreign flash data type and an MCDException from the
		// lookup.
		if (aFlashData instanceof In2sMCDDbFlashData)
		{
			In2sMCDDbFlashData the_dbFlashData = (In2sMCDDbFlashData)aFlashData;
			try {
				the_result = the_dbFlashData.getDataFileNamePattern();
			} catch (MCDException e) {
				// nothing happens
			}
		}

		return the_result;
	}

	
	public static synchronized String getLoggerConfigPath() {
		return In2sMCDServer.getLoggerConfigPath();
	}

	/**
	 * The getPDUFromParam(MCDParameter param) returns the PDU of the MCDParameter object
	 * @param	param	MCD Parameter
	 * @return	empty Byte array if the MCDParameter is not an In2sMCDParameter or the PDU is not available
	 */
	
	public static byte[] getPDUFromParam(MCDParameter param){
		// This method never returns null. A foreign type, an exception and a missing PDU all give
		// a zero-length array.
		if (!(param instanceof In2sMCDParameter)){
			return new byte[0];
		} 
		In2sMCDParameter the_parameter = (In2sMCDParameter)param;
		byte[] the_pdu = null;
		
    	try {
    		the_pdu = the_parameter.getPDU();
    	} catch (MCDException e) {
    		
    	}

    	if (the_pdu == null){
    		return new byte[0];
    	}
    	
		return the_pdu;
	}
	
	/**
	 * Returns the path to the PDU API configuration file.
	 * It can be modified with setPduApiIniFilePath().
	 */
	public static synchronized String getPduApiIniFilePath() {
		return In2sMCDServer.getInstance().getPduApiConfigPath();
	}


	/**
	 * getProducerLogicalLink(MCDDiagComPrimitive aPrimitive) is an extension
	 * method from MCDAPI Server to get the logical link object from a diagnostic
	 * primitive object.
	 * 
	 * @param aPrimitive
	 *            A diagnostic primitive
	 * @return The logical link, or null if aPrimitive is no In2sMCDDiagComPrimitive
	 */
	
	public static MCDLogicalLink getProducerLogicalLink(MCDDiagComPrimitive aPrimitive) {
		MCDLogicalLink the_link = null;
		
		if (aPrimitive instanceof In2sMCDDiagComPrimitive){
			the_link = ((In2sMCDDiagComPrimitive) aPrimitive).getProducerLogicalLink();
		}

		return the_link;
	}

		
	/**
	 * getProjectPath() is an extension method for MCDAPI Server to obtain the
	 * path where the ODX project resides or is planned to be residing.
	 * 
	 * @return The path where the ODX project resides or is planned to be residing.
	 */
	
	public static String getProjectPath() {
		if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE)){
			In2sLogger.log(In2sMCDServerApi.class, In2sLogger.LEVEL_TRACE, "call to In2sStatics.getProjectPath()");
		}
		
		return In2sStatics.getProjectPath();
	}

	
	/**
	 * the getProjectsPath() method of the In2sMCDServerApi
	 * @return the path to a particular Datenbankverzeichnis 
	 */
	public static String getProjectsPath(){
		if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE)){
			In2sLogger.log(In2sMCDServerApi.class, In2sLogger.LEVEL_TRACE, "call to serverInstance.getProjectsPath()");
		}
		return In2sMCDServer.getProjectsPath();
	}


	/**
	 * getProtocol(MCDDbLocation aParameter) is an extension method from MCDAPI
	 * Server to determine the protocol type of a db location.
	 * 
	 * @param aParameter
	 *            The db location object
	 * @return The protocol type as string, if casting the aParameter to
	 *         In2sMCDDbLocation works. Otherwise this method returns ""
	 *         (empty string)
	 */
	@Deprecated
	public static String getProtocol(MCDDbLocation aParameter) {
		String the_result = "";
		if (aParameter instanceof In2sMCDDbLocation) {
			the_result = ((In2sMCDDbLocation)aParameter).getProtocolType();
		}
		return the_result;
	}


	/**
	 * This method returns the SDGs of the
	 * table row specified by aValue
	 * 
	 * @param aValue	MCDValue to specify row in table
	 * @param aParameter	To get access to the table via its DOP
	 * @return	the SDGs of the table row specified by aValue, or null if there is none
	 */
	public static MCDDbSpecialDataGroups getSDGsOfTableRowByKey(MCDValue aValue, MCDDbParameter aParameter) throws In2sMCDProgramViolationException {
		if (aParameter instanceof In2sMCDDbParameter) {
			IDbDop the_DbDop = ((In2sMCDDbParameter)aParameter).getDOP();
			if (the_DbDop instanceof In2sDbTable) {
				// The row is matched by the string form of aValue, so aValue must not be null once
				// the parameter has a table DOP. Any other DOP type gives null.
				IDbTableRow the_tableRow = ((In2sDbTable)the_DbDop).getMatchingTableRow(aValue.getValueAsString());
				if (the_tableRow != null) {
					return the_tableRow.getDbSDGs();
				}
			}
		}
		return null;
	}
	
	/**
	 * getTableKey(MCDDbParameter aParameter) is an extension method from MCDAPI
	 * Server to determine the table key of a parameter via the toolkit.
	 * 
	 * @param aParameter
	 *            The parameter object for which the table key has to be determined
	 * @return The MCDDbParameter object of the table key, or null if no toolkit
	 *         is assigned.
	 */

	public static MCDDbParameter getTableKey(MCDDbParameter aParameter) {
		ID3Toolkit the_toolKit = In2sMCDServer.getInstance().getToolkit();

		if (the_toolKit != null) {
			return the_toolKit.getTableKey(aParameter);
		}
		return null;
	}
	
	/**
	 * getToolkit() is an extension method from MCDAPI Server to query the
	 * interface {@link ID3Toolkit}
	 * 
	 * @return The ID3Toolkit object, or null, if the toolkit has not been assigned
	 *         properly
	 */
	
	public static ID3Toolkit getToolkit() {
		return In2sMCDServer.getInstance().getToolkit();
	}

	/**
	 * getServerBinaryVersion() is an extension method from MCDAPI Server, which
	 * returns the binary version of the server.
	 * 
	 * @return MCDVersion object, representing the binary version of the server
	 */
	
	public static MCDVersion getServerBinaryVersion() {
		return In2sMCDServer.JALSAZO_MCD_SERVER_VERSION;
	}


	/**
	 * getSimulationFilePath() is an extension method that gets the path to the
	 * simulation file.
	 * 
	 * @return The path of the currently assigned simulation file.
	 */
	
	public static synchronized String getSimulationFilePath() {
		return In2sMCDServer.getInstance().getSimulationFilePath();
	}


	/**
	 * getXsiType(MCDDbParameter aParameter) is an extension method from MCDAPI
	 * Server to determine the related XML type (XSI:Type).
	 * 
	 * @param aParameter
	 *            The parameter object for searching the attribute xsi:type
	 * @return The string literal with the XSI:Type of the attribute from an
	 *         In2sMCDDbParameter object or the empty string.
	 */
	
	public static String getXsiType(MCDDbParameter aParameter) {
		String the_result = "";

		if (aParameter instanceof In2sMCDDbParameter) {
			the_result = ((In2sMCDDbParameter) aParameter).getXSITypeOfParam();
		}

		return the_result;
	}


	/**
	 * The initLogger method initializes the logger object
	 */
	public static synchronized void initLogger() {
		In2sMCDServer.initLogger();
	}

	
	
	
	/**
	 * isLateBoundFlashFile(MCDDbFlashData) is an extension method from MCDAPI
	 * Server to detect whether a flash data file is to be assigned late binding
	 * (aka at runtime).
	 * 
	 * @param aFlashdata
	 *            flash data object
	 * @return The boolean value true, if the passed MCDDbFlashData object aFlashdata
	 *         is to be assigned at runtime. Otherwise the method returns false.
	 */
	
	public static boolean isLateBoundFlashFile(MCDDbFlashData aFlashdata) {
		boolean the_result = false;

		if (aFlashdata instanceof In2sMCDDbFlashData) {
			the_result = ((In2sMCDDbFlashData) aFlashdata).isLateBoundDataFile();
		}
			
		return the_result;
	}


	/**
	 * the removeJavaObject method removes a java object from the java object store
	 */
	public static synchronized void removeJavaObject(Object aObjectRef) {
		javaToComTable.remove(aObjectRef);
	}

	public static String resetExtendedMode() {
		return ExtendedModeControl.resetMode();
	}

	/**
	 * Asks the PDU API to update its list of devices.
	 */
	@Deprecated
	public static void scanDevices() throws In2sMCDCommunicationException  {
		
		// A non-zero PDU API result is logged at level 10 and thrown, with the PDU error code as
		// the vendor code.
		int the_error =  PduApi.pduIoCtl(0xffffffffL, 0xffffffffL, MDFProperty.getIoCtrlCommandId("PDU_IOCTL_UPDATE_DEVICES",false), null, null);
		if (the_error != 0){
			String the_errorMessage = "PDUAPI ERROR (pduIoCtl ID 0xA1): " + the_error;
			
			In2sLogger.log(In2sMCDServerApi.class, In2sLogger.LEVEL_ERROR, the_errorMessage);
			
			throw new In2sMCDCommunicationException(MCDErrorCodes.eRT_INTERNAL_ERROR, the_error, the_errorMessage);
		}
	}


    /**
     * @category extendedmode
     */
	public static void setExtendedMode(String can0) {
		ExtendedModeControl.setMode(can0);
	}

    /**
     * @category extended
     */
	public static void setExternalComparamsFilePath(String value) {
		ExternalizerHelperCPs.setExternalComparamsFilePath(value);
	}

	/**
	 * setIntelByteOrdering() is an extension method from MCDAPI Server, which
	 * initializes the server via In2sMCDServer.init().
	 */
	public static void setIntelByteOrdering() {
			In2sMCDServer.init();
	}

	/**
	 * setLateBoundFlashFile(MCDDbFlashData, String) can be used to assign a specific file
	 * pathname to a late bound file.
	 * 
	 * @param aFlashdata
	 *            The flash data object
	 * @param aFilename
	 *            The path name of the file
	 * @return boolean value, indicating whether the specification was successful.
	 *         It is false if aFlashdata is not a late bound object or aFilename is null.
	 */
	
	public static boolean setLateBoundFlashFile(MCDDbFlashData aFlashdata, String aFilename) {
		boolean the_result = false;
		
		// isLateBoundFlashFile is true only for In2sMCDDbFlashData, so the cast below cannot fail.
		// A null file name is rejected before the server is asked.
		if (isLateBoundFlashFile(aFlashdata) && (aFilename != null)) {
			the_result = ((In2sMCDDbFlashData) aFlashdata).setLBFileName(aFilename);
		}

		return the_result;
	}


	/**
	 * setLoggerConfigPath(String) sets the full path to the logger configuration
	 * file.
	 */
	public static synchronized void setLoggerConfigPath(String aPath) {
		In2sMCDServer.setLoggerConfigPath(aPath);
	}


	/**
	 * setPduApiIniFilePath(String) is an extension method from MCDAPI Server which
	 * sets the path of the PDU API configuration file.
	 * 
	 * @param aPath
	 *            Path and file name as string.
	 * @return The result of the server call
	 */
	public static synchronized int setPduApiIniFilePath(String aPath) {
		return In2sMCDServer.getInstance().setPduApiConfigPath(aPath);
	}


	/**
	 * setProjectPath() is an extension method for MCDAPI Server which sets the
	 * projects path. If the given path is not a directory, nothing is changed.
	 * 
	 * @param aProjectPath
	 */
	public static void setProjectPath(String aProjectPath) {
		// A null path throws a NullPointerException here. A path that does not exist or is a plain
		// file is ignored without any signal to the caller. Unlike setProjectsPath, this method
		// does not set the DBD projects name.
		File testfile = new File(aProjectPath);
		if (!testfile.isDirectory()) {
			return;
		}
		In2sMCDServer.setProjectsPath(aProjectPath);
	}


	/**
	 * Sets the name and path of this application's Datenbankverzeichnis
	 * 
	 * @param projectspath
	 *            the path to the Datenbankverzeichnis
	 */
	public static void setProjectsPath(String projectspath) {

		// Same directory rule as setProjectPath. Both settings below are taken from the same
		// string.
		File testfile = new File(projectspath);
		if (!testfile.isDirectory()) {
			return;
		}

		In2sMCDServer.setProjectsPath(projectspath);
		In2sMCDServer.setDBDProjectsName(projectspath);
	}


	/**
	 * setSimulationFilePath(String) is an extension method from MCDAPI Server for
	 * direct specification of the path to the simulation data file.
	 * 
	 * @param aSimulationfile
	 *            The simulation file including the path.
	 * @return The result of the server call
	 */
	public static synchronized int setSimulationFilePath(String aSimulationfile) {
		return In2sMCDServer.getInstance().setSimulationFilePath(aSimulationfile);
	}

	/**
	 * This method has no effect.
	 */
	public static void setMotorolaByteOrdering() {
	  
	}

 
	/**
	 * Has no effect in this server version and always returns an empty string.
     */
	public static String validateCurrentProjectData() {
		String the_result = "";

		if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_INFO)){
			In2sLogger.log(In2sMCDServerApi.class, In2sLogger.LEVEL_INFO, "Calling method validateCurrentProjectData() has no effect in this server version.");
		}

		return the_result;
	}

	/**
	 * Asks the PDU API to update its list of devices, passing the given
	 * argument as bytes if it is not null.
	 */
	public static void scanDevices(String aServerArgument) throws In2sMCDCommunicationException {
		
		
		PduIoByteArrayData the_InPdu = null;
		
		if(aServerArgument != null)
		{
			// getBytes() uses the platform default charset. A null argument sends no input data at
			// all, rather than an empty array.
			the_InPdu = new PduIoByteArrayData(aServerArgument.getBytes());
		}
		
		int the_error =  PduApi.pduIoCtl(0xffffffffL, 0xffffffffL, MDFProperty.getIoCtrlCommandId("PDU_IOCTL_UPDATE_DEVICES",false), the_InPdu, null);
	
		if (the_error != 0){
			String the_errorMessage = "PDUAPI ERROR (pduIoCtl ID 0xA1): " + the_error;
			
			In2sLogger.log(In2sMCDServerApi.class, In2sLogger.LEVEL_ERROR, the_errorMessage);
			
			throw new In2sMCDCommunicationException(MCDErrorCodes.eRT_INTERNAL_ERROR, the_error, the_errorMessage);
		}
	}
}
