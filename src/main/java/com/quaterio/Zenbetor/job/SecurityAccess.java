/*
 * Runs one seed and key security access exchange through a SecurityAccessWrapperZenbetor. It
 * switches the diagnostic session, asks the native library which access type belongs to that
 * session, requests a seed for the matching level name, computes the key in the library and sends
 * it back. SetUserNameAndDiagSession must be called first, since an empty diagSessionType ends the
 * run before any ECU request. GetSecurityAccess reports the outcome as a status string, "OKAY" or
 * a Constants failure code, and does not throw.
 */
package com.quaterio.Zenbetor.job;

import asam.d.MCDJobApi;
import asam.d.MCDLogicalLink;
import asam.d.MCDRequestParameters;
import asam.d.MCDSingleEcuJob;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.util.Arrays;

@SuppressWarnings("unused")
public class SecurityAccess 
{
	public static final String LOG_FILE = "SecurityAccess.log";
	private static final Logger logger = LoggerFactory.getLogger(SecurityAccess.class);
	public static final String PARAM_USER_ID = "IP_UserIdent";
	public static final String PARAM_SECURITY_ACCESS_LEVEL = "IP_DiagnSessiType";

	/**
	 * Set by either constructor; every ECU request in GetSecurityAccess goes through it.
	 */
	private SecurityAccessWrapperZenbetor diagWrapper = null;
	
	/**
	 * Session name passed to requestChangeDiagnosticSessionControl; while it is empty,
	 * GetSecurityAccess returns CHANGE_DIAGNOSTIC_SESSION_FAILED.
	 */
	public String diagSessionType = "";
	public String userId = "";
	
	/**
	 * Maps a session name to a numeric session type by substring match, tested in order so the
	 * first match wins. For example "ExtendedDiagnosticSession" gives 3, and an unmatched name,
	 * including an empty one, falls back to 1. A null name throws NullPointerException.
	 */
	private int GetDiagnosticSessionAsInt(String diagSession) 
	{
		if (diagSession.contains("Default"))
		{
			return 1;
		}
		else if (diagSession.contains("ProgrammingSession"))
		{
			return 2;
		}
		else if (diagSession.contains("ExtendedDiagnosticSession"))
		{
			return 3;
		}
		else if (diagSession.contains("SafetySystemDiagnosticSession"))
		{
			return 4;
		}
		else if (diagSession.contains("ManufacturerProgramming"))
		{
			return 64;
		}
		else if (diagSession.contains("ManufacturerDiagnostic"))
		{
			return 65;
		}
		else if (diagSession.contains("System supplier(VEG)Programming"))
		{
			return 96;
		}
		else if (diagSession.contains("SystemSupplier(VEG)Diagnostic"))
		{
			return 97;
		}
		else
			return 1;
	}
	
	/**
	 * The session change uses the diagSessionType field, while the numeric type given to the
	 * library comes from the diagSession argument; ViSecurityAccess passes the same string for
	 * both.
	 */
	public String GetSecurityAccess(String diagSession)
	{
		int sessionTypeValue = 0;
		String SecurityLevelName = "";
		String libFileName = "";
		// Every branch below either returns directly or overwrites this, and any exception resets
		// it to SECURITY_ACCESS_FAILED.
		String failure = "SECURITY_ACCESS_FAILED";
		try
		{
			if(!"".equals(diagSessionType))
			{
				NativeLib nativeLib = null;
				
				logger.info("Get file path to for loading....");
				
				String path;
				try
			   {
					// the native library is expected next to this class's code source
					path = SecurityAccess.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath();
					logger.info("Path is "+path);
					// Keeps everything up to and including the last slash, so a code source of
					// "/opt/jobs/job.jar" gives "/opt/jobs/". If the lookup throws, libFileName
					// stays empty.
					libFileName = path.substring(0, path.lastIndexOf("/")+1);
					logger.info("File path is "+libFileName);
				} catch (Exception e) {
					logger.error("Dll path loading failed", e);
				}
				// Loaded before the session change; a load failure shows up only later, as an
				// access type of -1.
				nativeLib = new NativeLib(new File(libFileName));
				
	         	// The session has to change before a seed is requested; if the change is refused,
	         	// the method returns without calling the library.
	         	if(!diagWrapper.requestChangeDiagnosticSessionControl(diagSessionType))
	         	{
	         		return Constants.CHANGE_DIAGNOSTIC_SESSION_FAILED;
	         	}
	         	else
	         	{
					sessionTypeValue = GetDiagnosticSessionAsInt(diagSession);
					logger.info("session value as Int "+ String.valueOf(sessionTypeValue));
					// Hardware type 1 is fixed here and in the key calculation below.
					int accessType =   nativeLib.getSecurityAccessTypeFromDiagnosticSessionType(1, sessionTypeValue);
					// Runs before the -1 check; for -1 the level name is empty, but it is only
					// used inside the branch below.
					SecurityLevelName = GetSecurityLevel(accessType);
					logger.info("Security Level is "+SecurityLevelName);
					if(accessType != -1)
					{	
						logger.info("Request Seed ...");
						// Only a seed of exactly eight zero bytes counts as success without
						// sending a key, since Arrays.equals also compares lengths; a zero seed of
						// any other length goes through the key calculation.
						byte []diagnosticSeedZero = { 0, 0, 0, 0, 0, 0, 0, 0 };	
						byte []diagnosticSeed;
						byte []keyValue = { 0, 0, 0, 0, 0, 0, 0, 0 };
						diagnosticSeed = diagWrapper.requestSeed(SecurityLevelName);
						if(diagnosticSeed != null)
						{
							if(Arrays.equals(diagnosticSeed, diagnosticSeedZero))
			         		{
			         			logger.debug("Seed Zero");
			         			failure =  "OKAY";
			         		}
			         		else
			         		{			         						         			
					        	// The key buffer is at least eight bytes and grows to the seed
					        	// length: a 16-byte seed gets 16 bytes, while a 4-byte seed keeps
					        	// the 8-byte buffer. The size passed to the library is the seed
					        	// length, and the whole buffer is sent.
					        	if (diagnosticSeed.length > keyValue.length)
					        	{
					        		keyValue = new byte[diagnosticSeed.length];
					        	}
					        	int result = nativeLib.CalculateKeyFromSeedInDll(1, sessionTypeValue, diagnosticSeed, diagnosticSeed.length, keyValue);
					        	if (result == 0)
					        	{
									logger.info("Send Key Value as:: " + Arrays.toString(keyValue));
									if(diagWrapper.sendKey(SecurityLevelName, keyValue))
									{
										failure =  "OKAY";
									} 
									else 
									{
										failure =  Constants.SEND_KEY_FAILED;
									}
								}
								else
								{
									failure = Constants.CALCULATE_KEY_WITH_DLL_FAILED;
								}
							}
					    }
						else
						{
							failure =  Constants.REQUEST_SEED_FAILED;
						}
					}	
					else
					{
						failure = Constants.SECURITY_ACCESS_FAILED;
					}				
				}
			}
			else 
			{
				logger.info("getSecurityAccessLevel returned \"\"");
				return Constants.CHANGE_DIAGNOSTIC_SESSION_FAILED;
			}
		}
		catch (Exception e) 
		{
			logger.error("Security access failed with exception", e);
			// Any exception, for example from a null session name, ends as SECURITY_ACCESS_FAILED
			// instead of propagating.
			failure = Constants.SECURITY_ACCESS_FAILED;
		}
		
		return failure;
	}
	
	public void SetUserNameAndDiagSession(String User, String diagSession)
	{
		diagSessionType = diagSession;
    	userId = User;
	}

	public SecurityAccess(
			MCDRequestParameters requestParameters, 
			MCDJobApi jobApi,
			MCDLogicalLink logicalLink,
			MCDSingleEcuJob mdcJob)
	{
		diagWrapper = new SecurityAccessWrapperZenbetor(requestParameters, jobApi, logicalLink, mdcJob);
	}
	/**
	 * Lets ViSecurityAccess share the wrapper it has already built for the job.
	 */
	public SecurityAccess(SecurityAccessWrapperZenbetor diagnosticWrapper) 
	{
		if(diagWrapper == null)
		{
			diagWrapper = diagnosticWrapper;
		}
	}
	
	/**
	 * Maps the native access type to the level name used for the seed and key requests. 0 and 1
	 * give "Level 1", and each odd value from 3 to 13 gives the next level, so 7 gives "Level 4".
	 * Any other value, including -1 and even numbers from 2 up, gives an empty string.
	 */
	private String GetSecurityLevel(int accessType) {
		String levelSecurity = "";
		switch(accessType)
		{
			case 0:
			case 1:
			levelSecurity = "Level 1";
			break;
							 
			case 3 :
				levelSecurity = "Level 2";
				break;
									 
			case 5:
				levelSecurity =  "Level 3";
				break;
									 
			case 7:
				levelSecurity =	"Level 4";
				break;

			case 9:
				levelSecurity =	"Level 5";
				break;
								 
			case 11:
				levelSecurity = "Level 6";
				break;
									
			case 13:
				levelSecurity = "Level 7";
				break;
								
		}
		return levelSecurity;
	}

}
