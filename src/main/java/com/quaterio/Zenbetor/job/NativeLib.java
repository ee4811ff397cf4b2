/*
 * Loads the native SecurityAccessZenbetor library through JNA and wraps three of its exports. Each
 * wrapper catches exceptions, logging all but one, and returns -1 or null instead of throwing, so
 * callers must test the returned value. Loading happens once, in the constructor, from the
 * directory it is given.
 */
package com.quaterio.Zenbetor.job;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.sun.jna.Library;
import com.sun.jna.Native;

import java.io.File;

@SuppressWarnings("unused")
public class NativeLib {

	/**
	 * JNA maps each method to the exported native function of the same name; byte arrays are
	 * passed as buffers the native code can fill, which is how keyArray receives the computed key.
	 */
	public interface ExportMethods extends Library {

		int calculateKeyFromSeed(int hardwareType, int secutiryAccessType,
				int seedArraySize, byte[] seedArray, int keyArraySize,
				byte[] keyArray);

		int setUserIDAndSecret(int hardwareType, String userID,
				int secretArraySize, byte[] secretArray);

		String getSupportedDiagnosticSessions(String fingerPrint);

		int getFingerPrint(int[] version, byte[] buffer);

		int getSecurityAccessTypeFromDiagnosticSessionType(int hardwareType,
				int diagnosticSessionType);
	}

	/**
	 * Stays null if loading fails; each wrapper then hits a NullPointerException, catches it and
	 * returns its fallback value.
	 */
	private ExportMethods exportMethods = null;
	private static final Logger logger = LoggerFactory.getLogger(NativeLib.class);

	public NativeLib(final File dllPath) 
	{
		try {
			// Sets a process-wide JNA search path, so it has to come before loadLibrary and also
			// affects any later JNA load in the same JVM.
			System.setProperty("jna.library.path", dllPath.getAbsolutePath());
			exportMethods = Native.loadLibrary("SecurityAccessZenbetor", ExportMethods.class);
			
		} catch (Exception | UnsatisfiedLinkError e) {
			// UnsatisfiedLinkError is an Error, not an Exception, so it is caught by name to keep
			// a missing library from escaping the constructor.
			logger.error("Falied to load Security file: " + e.getMessage(), e);
		}

	}

	/**
	 * Passes seedArray.length as the seed size, so the caller gives only the key buffer size.
	 * Returns the native status, which SecurityAccess treats as success only when 0, or -1 when
	 * the call throws.
	 */
	public int CalculateKeyFromSeedInDll(int hardwareType,
			int secutiryAccessType, byte seedArray[], int keyArraySize,
			byte keyArray[]) {
		int ReturnValue = -1;
		try {
			ReturnValue = 	exportMethods.calculateKeyFromSeed(hardwareType,
					secutiryAccessType, seedArray.length, seedArray,
					keyArraySize, keyArray);
		}
		catch (Exception e) {
			logger.error("Exception binary file key",e);
		}
		return ReturnValue;
	}

	public String GetSupportedDiagnosticSessions(String fingerPrint) {
		String DiagSessionList = null;
		try {
			DiagSessionList = exportMethods.getSupportedDiagnosticSessions(fingerPrint);
		}
		catch (Exception e) {
			logger.error("Exception binary file key",e);
		}
		return DiagSessionList;
	}
	
	/**
	 * Returns -1 on any exception, with nothing logged; SecurityAccess treats -1 as no access type
	 * for the session.
	 */
	public int getSecurityAccessTypeFromDiagnosticSessionType(int hardwareType, int DiagSessionType) {
		int accessType = -1;
		try {
			accessType = exportMethods.getSecurityAccessTypeFromDiagnosticSessionType(hardwareType, DiagSessionType);
		}
		catch (Exception e) {
		}
		return accessType;
	}
}
