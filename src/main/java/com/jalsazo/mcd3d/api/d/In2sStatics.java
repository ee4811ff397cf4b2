/*
 * Holds process-wide settings as static fields: the current database project, the selected vehicle
 * information, root and project paths, the cache folder derived from the root path, externalizer
 * and PDU helper instances, the communication library name and a feature version comparator. It
 * also holds shared constants for parameter kinds, length types, generated name prefixes and
 * access keys. Setters and getters share these fields across all callers, and only some of them
 * are synchronized. setRootPath ties several pieces together: changing the root clears the old
 * cache folder and then moves the cache folder below the new root.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbVehicleInformation;
import asam.d.MCDVersion;

import com.jalsazo.interfaces.IExternalizer;
import com.jalsazo.interfaces.IPDUCreaterHelper;
import com.jalsazo.mcd3d.FeatureVersionComparator;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * This class is used to contain globally needed static settings and constants.
 * 
 *
 */
public class In2sStatics
{
	//vehicle information
	private static MCDDbVehicleInformation selectedVehicleInformation = null;
	private static In2sMCDDbProject dbProject = null;
	private static In2sMCDDbLogicalLink monitoringLink = null;	
	private static String projectPath = "";
	/**
	 * Starts empty; setRootPath compares against it, so the first call with any non-empty path
	 * counts as a change.
	 */
	private static String rootPath = "";
	/**
	 * Defaults to the .dll name until setOSDependantComLibName picks between .dll and .so.
	 */
	private static String comLibName = "/lib/CommunicationProcessor.dll";
	private static final String CACHE_FOLDER_NAME = "mcd_cache";
	/**
	 * Empty until adjustCacheFolder sets it; while empty, clearCache finds no folder and only
	 * logs.
	 */
	private static String CACHE_FOLDER_PATH = "";
	private static IExternalizer externalizer = null;
	private static IPDUCreaterHelper pduCreator = null;
	
	public static boolean unloadDbLocations = false;
	private static boolean loadSerializedProject = false;	
	
	private static boolean validateODX = false;


    private static boolean createGlobalVIN = true;
	
	/**
	 * Places the cache folder below the given root path if that path exists.
	 */
	private static void adjustCacheFolder(String rootPath)
	{		
		// A null, empty or non-existent root leaves the cache path unchanged, so it keeps the
		// previous root's folder or stays empty; for an existing root "/data" it becomes
		// "/data/mcd_cache".
		if(rootPath != null && !"".equals(rootPath) && (new File(rootPath)).exists())
		{
			CACHE_FOLDER_PATH = rootPath + "/" +  CACHE_FOLDER_NAME;
		}
	}
	
	public static String buildBinaryFileName(String targetFolder, String protocolName)
	{	
		// Embeds the server version as major.minor.revision from In2sMCDVersion.toString, so files
		// from different server versions get different names.
		String compatPart = "_" + In2sMCDServer.JALSAZO_MCD_SERVER_VERSION.toString();
		// kk is SimpleDateFormat's 1-24 hour field, so the midnight hour prints as 24. The
		// 14-digit timestamp follows ".v", giving names of the form
		// target/protocol_version.vtimestamp.
		SimpleDateFormat sdf = 	new SimpleDateFormat("yyyyMMddkkmmss");
		Date d = new Date();
		
		return targetFolder + "/" + protocolName + compatPart + ".v" + sdf.format(d);
		
	}
	
	/**
	 * Clears static settings.
	 */
	public static synchronized void clear(boolean mode) 
	{
		// Access keys are cleared on every call; only mode true also drops the project and the
		// selected vehicle information.
		In2sMCDDbProject.clearAccessKeys();
		if (mode)
		{
			dbProject = null;
			selectedVehicleInformation = null;			
		}
	}
	
	public static void clearCache()
	{
		File f = new File(CACHE_FOLDER_PATH);
		File[] files;
		if(f.exists())
		{
			 // listFiles returns null on an I/O error or when the path is not a directory, and the
			 // null check stops the loop from running in that case.
			 files = f.listFiles();
			 if(files != null)
			 {
				 for(int i = 0; i < files.length; i++)
				 {			 
					 try
					 {
						 // Deletes only the direct entries of the folder, and a non-empty
						 // subdirectory stays because File.delete removes only empty directories;
						 // an exception here is logged and the loop goes on with the next entry.
						 files[i].delete();						 
					 }
					 catch(Exception x)
					 {
						 String errDescription = x.getLocalizedMessage();
						 In2sLogger.log(In2sStatics.class, 
				                 	    In2sLogger.LEVEL_ERROR,
				                 	    "In2sStatics: Error while deleting file in job cache folder: " + errDescription);
					 }
				}
			 }
		}
		else
		{
			// Reached when the cache path is still empty or names a folder that does not exist.
			if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_INFO))
			{
			In2sLogger.log(In2sStatics.class, 
	                 	    In2sLogger.LEVEL_INFO,
	                 	    "In2sStatics: job cache folder could not be cleared. (Invalid path) ");
			}
		}

	}

	public static boolean createGlobalVIN()
	{
		return createGlobalVIN;
	}

	public static String getCacheFolderPath()
	{
		return CACHE_FOLDER_PATH;
	}

	public static In2sMCDDbProject getDbProject()
	{
		return dbProject;
	}
	
	public static IExternalizer getExternalizer()
	{
		return externalizer;
	}
	/**
	 * Null until initializeFeatureVersionComparator runs.
	 */
	private static FeatureVersionComparator featureVersionComparator;
	
	public static FeatureVersionComparator getFeatureVersionComparator()
	{
		return featureVersionComparator;
	}
	
	public static String getOSDependentComLibName()
	{
		return comLibName;
	}
	
	public static IPDUCreaterHelper getPduCreator()
	{
		return pduCreator;
	}
	
	public static String getProjectPath()
	{
		return projectPath;
	}

	/**
	 * Returns the RootPath.
	 * @return
	 */
    public static synchronized String getRootPath()
    {
        return rootPath;
    }
    
	public static synchronized MCDDbVehicleInformation getVehicleInformation()
	{
		return selectedVehicleInformation;
	}
	
	public static void initializeFeatureVersionComparator(MCDVersion version)
	{
		featureVersionComparator = new FeatureVersionComparator(version);
	}
	
	public static boolean isLoadSerializedProject()
	{
	    return loadSerializedProject;
	}
	
	public static synchronized boolean isVehicleInformationSelected()
	{
		if(selectedVehicleInformation != null)
		{
			return true;
		}
		return false;
	}
	
	 public static void setCreateGlobalVIN(boolean useGlobalVIN)
	 {
	     In2sStatics.createGlobalVIN = useGlobalVIN;
	 }	
	
	/**
	 * 
	 * @param dbProject
	 */
	public static void setDbProject(In2sMCDDbProject dbProject)
	{
		In2sStatics.dbProject = dbProject;
	}
	
	/**
	 * 
	 * @param externalizer
	 */
	public static void setExternalizer(IExternalizer externalizer)
	{
		In2sStatics.externalizer = externalizer;
	}

	
	/**
	 * 
	 * @param loadSerializedProject
     */
	public static void setLoadSerializedProject(boolean loadSerializedProject)
	{
	    In2sStatics.loadSerializedProject = loadSerializedProject;
	}
	
	/**
	 * 
	 * @param externalizer
	 */
	public static void setMyExternalizer(IExternalizer externalizer)
	{
		// Delegates to setExternalizer, so both setters write the same field.
		In2sStatics.setExternalizer(externalizer);
	}
	
	/**
	 * 
	 * @param windows
	 */
	public static void setOSDependantComLibName(boolean windows)
	{
		if(windows)
		{
			comLibName = "/lib/CommunicationProcessor.dll";
		}
		else
		{
			comLibName = "/lib/CommunicationProcessor.so";
		}
	}
	
	/**
	 * 
	 * @param pduCreator
	 */
	public static void setPduCreator(IPDUCreaterHelper pduCreator)
	{
		In2sStatics.pduCreator = pduCreator;
	}
	
	/**
	 * 
	 * @param correctPath
	 */
	public static void setProjectPath(String correctPath)
	{
		In2sStatics.projectPath = correctPath;
	}
	
	/**
	 * 
	 * @param correctPath
	 */
	public static void setRootPath(String correctPath)
	{
		// The old cache folder is cleared before adjustCacheFolder moves CACHE_FOLDER_PATH,
		// because clearCache works on the current path. After a call with null, rootPath is null
		// and the next call skips the clear.
		if(rootPath != null)
		{
			if(!rootPath.equals(correctPath)) // root path changed
				clearCache();
		}
		rootPath = correctPath;
		adjustCacheFolder(correctPath);
	}
	
	/**
	 * 
	 * @param dataValidation
	 */
	public static void setValidateODX(boolean dataValidation)
	{
		validateODX = dataValidation;
	}
	
	public static synchronized void setVehicleInformation(MCDDbVehicleInformation vehicleInformation)
	{
		selectedVehicleInformation = vehicleInformation;
	}
	
	public static boolean validateODX()
	{
		return validateODX;
	}

	/**
	 * Returns the cached monitoring link, creating it for CAN or K-Line bus types on first use.
	 */
	public In2sMCDDbLogicalLink getMonitoringLink(String busType)
	{
		// The link is cached in a static field shared by all instances, so the first bus type that
		// creates a link is kept and later calls return it whatever busType they pass.
		if(monitoringLink != null)
		{
			return monitoringLink;
		}
		// Only these two bus-type strings create a link; any other value, including null, returns
		// null and caches nothing, so a later call can still create one.
		if("ISO_11898_2_DWCAN".equals(busType))
		{
			monitoringLink = GenerateMonitor_CMD.createCanMonitoringLink();
		}
		else if("ISO_14230_1_UART".equals(busType))
		{
			monitoringLink = GenerateMonitor_CMD.createKlineMonitoringLink();
		}
		return monitoringLink;
	}


	public static final boolean DEFAULT_VALUE_HANDLING = true;
	public static final boolean RTS_DERIVATE_COMMON = false;
	public static final boolean RTS_DERIVATE_PB = true;
	
	/**
	 * Public and non-final; false until other code sets it.
	 */
	public static boolean mux220Handling;
	
	public static final String RT_GEN = "#RT_GEN_";
	public static final String RT_GEN_NEW = "#RtGen_";	
	
	public static final String REQ_PREFIX = "#RT_GEN_REQ_";
	public static final String RES_PREFIX = "#RT_GEN_RES_";
	public static final String PREFIX_SERVICE = "#RT_GEN_DS_";
	public static final String PARAM_PREFIX = "#RT_GEN_PARAM_";
	
	/**
	 * Length-type codes 0 to 3, each paired in order with the name string of the same suffix
	 * below.
	 */
	public static final byte STANDARD_LENGTH_TYPE = 0;
	public static final byte PARAM_LENGTH_INFO_TYPE = 1;
	public static final byte MIN_MAX_LENGTH_TYPE = 2;
	public static final byte LEADING_LENGTH_INFO_TYPE = 3;
	
	public static final String str_STANDARD_LENGTH_TYPE = "STANDARD-LENGTH-TYPE";
	public static final String str_PARAM_LENGTH_INFO_TYPE = "PARAM-LENGTH-INFO-TYPE";
	public static final String str_MIN_MAX_LENGTH_TYPE = "MIN-MAX-LENGTH-TYPE";
	public static final String str_LEADING_LENGTH_INFO_TYPE = "LEADING-LENGTH-INFO-TYPE";
	
	/**
	 * Parameter kind codes 0 to 11, each matching the str_PARAM_XSI_ string with the same suffix.
	 */
	public static final byte PARAM_XSI_VALUE = 0;
	public static final byte PARAM_XSI_PHYS_CONST = 1;
	public static final byte PARAM_XSI_CODED_CONST = 2;
	public static final byte PARAM_XSI_RESERVED = 3;
	public static final byte PARAM_XSI_TABLE_KEY = 4;
	public static final byte PARAM_XSI_TABLE_STRUCT = 5;
	public static final byte PARAM_XSI_TABLE_ENTRY = 6;
	public static final byte PARAM_XSI_LENGTH_KEY = 7;
	public static final byte PARAM_XSI_SYSTEM = 8;
	public static final byte PARAM_XSI_DYNAMIC = 9;
	public static final byte PARAM_XSI_MATCHING_REQUEST_PARAM = 10;
	public static final byte PARAM_XSI_NRCCONST = 11;
	
	public static final String str_PARAM_XSI_VALUE = "VALUE";
	public static final String str_PARAM_XSI_PHYS_CONST = "PHYS-CONST";
	public static final String str_PARAM_XSI_CODED_CONST = "CODED-CONST";
	public static final String str_PARAM_XSI_RESERVED = "RESERVED";
	public static final String str_PARAM_XSI_TABLE_KEY = "TABLE-KEY";
	public static final String str_PARAM_XSI_TABLE_STRUCT = "TABLE-STRUCT";
	public static final String str_PARAM_XSI_TABLE_ENTRY = "TABLE-ENTRY";
	public static final String str_PARAM_XSI_LENGTH_KEY = "LENGTH-KEY";
	public static final String str_PARAM_XSI_SYSTEM = "SYSTEM";
	public static final String str_PARAM_XSI_DYNAMIC = "DYNAMIC";
	public static final String str_PARAM_XSI_MATCHING_REQUEST_PARAM = "MATCHING-REQUEST-PARAM";
	public static final String str_PARAM_XSI_NRCCONST = "NRC-CONST";
	
	/**
	 * Evaluates to 268435455.
	 */
	public static final int MAX_LENGTH_MAX_VALUE = Integer.MAX_VALUE / 8;
	
	public static final String REQ_JOB = "#RT_GEN_JOB_REQ";
	public static final String RES_JOB_POS = "#RT_GEN_POS_JOB_RESPONSE";
	public static final String RES_JOB_NEG = "#RT_GEN_NEG_JOB_RESPONSE";
	
	public static final String PROTOCOL_PARAM_SET = "PROTOCOLPARAMETERSET";
	public static final String HEXSERVICE = "HEXSERVICE";
	
	public static final String VAR_NEG_RESP_SNAME = "MCDDbNegativeResponse_VarIdentComPrimitive";
	public static final String VAR_POS_RESP_SNAME = "MCDDbPositiveResponse_VarIdentComPrimitive";
	public static final String VARIANT_IDENT_AND_SELECT_NAME = "VARIANTIDENTIFICATIONANDSELECTION";
	public static final String VARIANT_IDENT_NAME = "VARIANTIDENTIFICATION";
	public static final String STARTCOMM = "STARTCOMM";
	public static final String STOPCOMM = "STOPCOMM";
	
	/**
	 * File names used for a serialized project; all of them share the .i2s ending held in
	 * SER_ZIP_FILE_EXTENSION.
	 */
	public static final String SER_PROJECT_HEAD_NAME = "D3Index.i2s";
	public static final String SER_PROJECT_STR_TAB = "D3IndexATab.i2s";
	public static final String SER_ZIP_FILE_EXTENSION = ".i2s";
	public static final String SER_PROJECT_VERSIONS_TAB = "Versions.i2s";


    // constants for access keys
    public static final byte TIMEZONE = 1;
    public static final byte YEAR = 2;
    public static final byte MONTH = 3;
    public static final byte DAY = 4;
    public static final byte HOUR = 5;
    public static final byte MINUTE = 6;
    public static final byte SECOND = 7;
    public static final byte TESTERID = 8;
    public static final byte USERID = 9;
    public static final byte CENTURY = 10;
    public static final byte WEEK = 11;

    // descriptions for interpretations 
    public static final int TTS_TYPE = 1;
    public static final int SC_TYPE = 2;
    public static final int SDG_TYPE = 3;
    public static final int CS_TYPE = 4;
    /**
     * DTC_TYPE uses 0 although it is declared after the types numbered 1 to 4.
     */
    public static final int DTC_TYPE = 0;
    
    // communication servers:
    public static final int INT_ECU_SOFTWARE = 1;
    public static final int INT_ECU_COMM = 2;
    public static final int INT_APPLICATION = 3;
    public static final int INT_TESTER = 4;
}
