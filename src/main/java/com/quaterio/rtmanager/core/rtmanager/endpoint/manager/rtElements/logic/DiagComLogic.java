package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import asam.d.MCDAudience;
import asam.d.MCDDbControlPrimitive;
import asam.d.MCDDbDataPrimitive;
import asam.d.MCDDbDiagComPrimitive;
import asam.d.MCDDbDiagService;
import asam.d.MCDDbEcuState;
import asam.d.MCDDbEcuStates;
import asam.d.MCDDbFlashJob;
import asam.d.MCDDbMultipleEcuJob;
import asam.d.MCDDbObject;
import asam.d.MCDDbParameter;
import asam.d.MCDDbRequest;
import asam.d.MCDDbRequestParameters;
import asam.d.MCDDbSingleEcuJob;
import asam.d.MCDDiagComPrimitive;
import asam.d.MCDException;
import asam.d.MCDProtocolParameterSet;
import asam.d.MCDRequest;
import asam.d.MCDResult;
import asam.d.MCDService;
import asam.d.MCDValue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.mcd3d.api.d.In2sMCDRequest;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbDiagCom.RtDiagComType;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbDiagCom.RtTransmissionMode;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.SneakyThrows;
import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class DiagComLogic
{
	static final Logger logger = LoggerFactory.getLogger(DiagComLogic.class);

	/**
	 * Get request pdu as byte[], if request does no exist, or can no be read an
	 * empty byte[] is returned. No Exceptions are thrown.
	 */
	public static byte[] getRequestPdu(MCDRequest request)
	{
		// Never returns null: a missing PDU, a null bytefield or any exception (including a null
		// request) all yield an empty array.
		byte[] pduValue;
		try
		{
			MCDValue pdu = request.getPDU();
			pduValue = pdu.getBytefield();
			if (pduValue == null)
			{
				pduValue = new byte[0];
			}
		}
		catch (Exception e)
		{
			// no pdu available
			pduValue = new byte[0];
		}

		return pduValue;
	}

	/**
	 * Get request pdu as byte[], if request does no exist, or can no be read an
	 * empty byte[] is returned. No Exceptions are thrown.
	 */
	public static byte[] getRequestPdu(MCDDbRequest request)
	{
		byte[] pduValue;
		try
		{
			MCDValue pdu = request.getDefaultPDU();
			pduValue = pdu.getBytefield();
			if (pduValue == null)
			{
				pduValue = new byte[0];
			}
		}
		catch (Exception e)
		{
			// no pdu available
			pduValue = new byte[0];
		}

		return pduValue;
	}

	/**
	 * Get a list of audiences configured for given object.
	 * 
	 * @param dbObject
	 * @return audience list
	 */
	public static List<String> getAudienceState(MCDDbObject dbObject)
	{
		// Returns a new mutable list, empty when the object is not a data primitive or the
		// audience cannot be read.
		List<String> audienceList = new ArrayList<String>();

		try
		{
			if (dbObject instanceof MCDDbDataPrimitive)
			{
				MCDAudience audience = ((MCDDbDataPrimitive) dbObject).getAudienceState();
				// Entries are added in this fixed order; a flag that fails keeps the entries
				// already added.
				if (audience.isAfterMarket())
				{
					audienceList.add("isAfterMarket");
				}
				if (audience.isDevelopment())
				{
					audienceList.add("isDevelopment");
				}
				if (audience.isAfterSales())
				{
					audienceList.add("isAfterSales");
				}
				if (audience.isManufacturing())
				{
					audienceList.add("isManufacturing");
				}
				if (audience.isSupplier())
				{
					audienceList.add("isSupplier");
				}
			}
			else
			{
				logger.debug("provided object is not instance of MCDDbDataPrimitive");
			}
		}
		catch (MCDException e)
		{
			logger.error("Failed to get AudienceState!", e);
		}

		return audienceList;
	}

	/**
	 * Gets a list of ecu state short names defined for DiagComPrimitive
	 * <br>
	 * 
	 * @param dbDiagComPrimitive
	 * @param semantic
	 * @return List of ecuState short names or empty list
	 */
	public static List<String> getDbPreConditionStatesBySemantic(MCDDbObject dbDiagComPrimitive, String semantic)
	{
		// Immutable empty list for non-data-primitives and on failure; mutable list only on
		// success.
		List<String> result = Collections.emptyList();
		try
		{
			if (dbDiagComPrimitive instanceof MCDDbDataPrimitive)
			{
				MCDDbEcuStates dbPreConditionStatesCollection = ((MCDDbDataPrimitive) dbDiagComPrimitive)
						.getDbPreConditionStatesBySemantic(semantic);
				long collectionCount = dbPreConditionStatesCollection.getCount();
				// Count is cast to int only for the initial capacity.
				result = new ArrayList<String>((int) collectionCount);
				for (long i = 0; i < collectionCount; i++)
				{
					MCDDbEcuState dbEcuState = dbPreConditionStatesCollection.getItemByIndex(i);
					result.add(dbEcuState.getShortName());
				}
			}
		}
		catch (MCDException e)
		{
			logger.error("Failed to get ecuStates defined for PreCondition!", e);
			// Discards any partly filled list so callers see all states or none.
			result = Collections.emptyList();
		}

		return result;
	}

	/**
	 * Get semantic for MCDDbDiagComPrimitive. An empty string is returned if no
	 * semantic available.
	 */
	public static String getSemantic(MCDDbDiagComPrimitive dbDiagComPrimitive)
	{
		try
		{
			return dbDiagComPrimitive.getSemantic();
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * Determines the service id (SID) used by this diagComPrimitive. Returns an
	 * empty string if diagComPrimitive is no DiagService or SID could not be
	 * determined.
	 */
	public static String getServiceID(MCDDbDiagComPrimitive dbDiagComPrimitive)
	{
		try
		{
			// Only diag services are searched; the first request parameter with semantic
			// SERVICE-ID wins.
			if (dbDiagComPrimitive instanceof MCDDbDiagService && dbDiagComPrimitive.getDbRequest() != null)
			{
				MCDDbRequestParameters dbParamColl = dbDiagComPrimitive.getDbRequest().getDbRequestParameters();
				for (long i = 0; i < dbParamColl.getCount(); ++i)
				{
					MCDDbParameter dbParam = dbParamColl.getItemByIndex(i);

					// A parameter whose semantic or default value cannot be read or parsed is
					// skipped and the search goes on.
					try
					{
						if ("SERVICE-ID".equals(dbParam.getSemantic()))
						{
							MCDValue value = dbParam.getDefaultValue();
							// Default value is read as a decimal number and formatted as hex, e.g.
							// "16" -> "10", "255" -> "ff".
							String sid = Long.toHexString(Long.parseLong(value.getValueAsString()));
							if (sid == null || sid.length() == 0)
							{
								// No valid SID
								sid = "";
							}
							else
							{
								// Upper case with at least two digits, e.g. "9" -> "09", "ff" ->
								// "FF".
								sid = sid.toUpperCase();
								if (sid.length() == 1)
									sid = "0" + sid;
							}

							return sid;
						}
					}
					catch (Throwable t)
					{
					}
				}
			}
		}
		catch (Exception e)
		{
			// no SID determined
		}

		return "";

	}

	/**
	 * Get transmission mode for MCDDbDiagComPrimitive. No exception thrown,
	 * when problems occur transmission mode is assumed to be NO_TRANSMISSION
	 */
	public static RtTransmissionMode getTransmissionMode(MCDDbDiagComPrimitive dbDiagComPrimitive)
	{
		try
		{
			int transmissionMode = dbDiagComPrimitive.getTransmissionMode();
			// Any code not listed, like an MCDException, gives NO_TRANSMISSION; other runtime
			// exceptions are not caught.
			switch (transmissionMode)
			{
			case 27139:
				return RtTransmissionMode.SEND_ONLY;
			case 27140:
				return RtTransmissionMode.SEND_AND_RECEIVE;
			case 27141:
				return RtTransmissionMode.SEND_OR_RECEIVE;
			case 27138:
				return RtTransmissionMode.RECEIVE_ONLY;
			default:
				break;
			}
		}
		catch (MCDException e)
		{
			logger.error("Failed to get transmissionMode!", e);
		}
		return RtTransmissionMode.NO_TRANSMISSION;
	}

	/**
	 * Check if given diag com primitive is executable. Does not throw any
	 * exceptions, false value returned if an error occurs.
	 */
	public static boolean isExecutable(MCDDbDiagComPrimitive dbDiagComPrimitive)
	{
		try
		{
			// Any exception, including a null argument, reports the primitive as not executable.
			return dbDiagComPrimitive.isApiExecutable();
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Check if given @MCDDiagComPrimitive is in IDLE state. Does not throw any
	 * exceptions, true value returned if an error occurs.
	 */
	public static boolean isInIdleState(MCDDiagComPrimitive diagComPrimitive)
	{
		try
		{
			int dispatchedState = diagComPrimitive.getState();
			// Only this one state counts as not idle; every other state and any failure report
			// idle.
			switch (dispatchedState)
			{
			case 25090:
				return false;
			default:
				return true;
			}
		}
		catch (Exception e)
		{
			logger.error("Failed to get DiagComState!", e);
		}

		return true;
	}

	/**
	 * Set requestPdu of given request to given data. An empty bytes array can
	 * be used to reset the request value. An exception is to thrown when value
	 * can not be set.
	 */
	public static void setRequestPdu(MCDRequest request, byte[] data, boolean checkInternal)
	{
		MCDValue pduValue = null;
		try
		{
			// A failing getPDU is tolerated; a fresh value is created below instead.
			pduValue = request.getPDU();
		}
		catch (Exception e)
		{
			// pduValue will be created later on
		}
		try
		{
			if (pduValue == null)
			{
				pduValue = request.createValue();
			}
			pduValue.setBytefield(data);
			// checkInternal only matters for In2sMCDRequest; any other request always uses the
			// standard enterPDU.
			if (checkInternal && (request instanceof In2sMCDRequest))
			{
				((In2sMCDRequest) request).enterPDUNeu(pduValue);
			}
			else
			{
				request.enterPDU(pduValue);
			}
		}
		catch (Exception e)
		{
			String pdu = null;
			try
			{
				// Formatting the data for the message can fail too (e.g. null data), so a
				// localized placeholder is used then.
				pdu = DiagnosticUtils.bytesToHex(data);
			}
			catch (Exception ex)
			{
				pdu = I18NRTManager.getString("UnknownPDU");
			}

			// Reports the failure with SET_VALUE_FAILED and the PDU that could not be entered.
			DiagnosticUtils.logAndThrow("Failed to enter RequestPdu! " + pdu, e, MCERROR.SET_VALUE_FAILED);
		}
	}

	/**
	 * Executes the given ProtocolParameterSet, if exception occur these are
	 * thrown depending on the propagateException flag.
	 *
	 * @param protocolParameterSet
	 * @param propagateException
	 * @return result or null if exception occur and propagate flag is false
	 * @throws Exception
	 */
	@SneakyThrows
	public static MCDResult executePPS(MCDProtocolParameterSet protocolParameterSet, boolean propagateException)
	{
		// synchronious (!) execution of comparameter set
		MCDResult compParResult = null;
		// One-element arrays act as mutable holders shared with the cancel task running on another
		// thread.
		final boolean[] resultAvailable = { false };
		final boolean[] timeoutHappened = { false };
		final Exception[] exception = new Exception[] {null};
		try
		{
			logger.info( "Comit ComparameterSet" );
			// enable timeout for execute comparameterset
			Thread cancelThread = new Thread(new TimeoutCancelTask(resultAvailable, timeoutHappened, protocolParameterSet, exception),
					"Stop PPS Communication Thread");
			// Daemon thread so a waiting cancel task never keeps the JVM alive.
			cancelThread.setDaemon(true);
			cancelThread.start();

			compParResult = protocolParameterSet.executeSync();

			// Set and notify under the array's monitor so a thread waiting on it sees the result
			// and wakes.
			synchronized (resultAvailable)
			{
				resultAvailable[0] = true;
				resultAvailable.notifyAll();
			}

		}
		catch (Exception e)
		{
			logger.error("Failed to comit ComparameterSet!", e);
			if (propagateException)
			{
				// Rethrown unchanged; @SneakyThrows lets the checked exception pass without a
				// throws clause.
				throw e;
			}
		}
		// Checked even after executeSync returned: with propagateException a timeout throws,
		// wrapping exception[0], and the result is dropped.
		if (propagateException && timeoutHappened[0])
		{
			throw new Exception(I18NRTManager.getString("ComControlTimeout"), exception[0]);
		}

		return compParResult;
	}

	/**
	 * Get type of diag com primitive as defined in {@link RtDiagComType}.
	 */
	public static RtDiagComType getDiagtype(MCDDbDiagComPrimitive dbDiagComPrimitive)
	{
		// Service is the default for any type not matched below, null included; the first matching
		// check wins.
		RtDiagComType type = RtDiagComType.Service;
		if (dbDiagComPrimitive instanceof MCDDbDiagService)
		{
			type = RtDiagComType.Service;
		}
		else if (dbDiagComPrimitive instanceof MCDDbControlPrimitive)
		{
			type = RtDiagComType.ControlPrimitive;
		}
		else if (dbDiagComPrimitive instanceof MCDDbSingleEcuJob)
		{
			type = RtDiagComType.SingleEcuJob;
		}
		else if (dbDiagComPrimitive instanceof MCDDbFlashJob)
		{
			type = RtDiagComType.FlashJob;
		}
		else if (dbDiagComPrimitive instanceof MCDDbMultipleEcuJob)
		{
			type = RtDiagComType.MultipleEcuJob;
		}
		return type;
	}

	/**
	 * Determine if MCDDiagComPrimitive provides SuppressPositiveResponse
	 * capability.
	 * 
	 * @param diagComPrimitive
	 * @return true if capability is available
	 */
	public static boolean hasSuppressPositiveResponseCapability(MCDDiagComPrimitive diagComPrimitive)
	{
		try
		{
			// False for anything that is not an MCDService and on any error.
			if (diagComPrimitive instanceof MCDService)
			{
				return ((MCDService) diagComPrimitive).hasSuppressPositiveResponseCapability();
			}
			else
			{
				logger.debug("Primitive is not of instance MCDService!");
			}
		}
		catch (Exception e)
		{
			logger.error("Failed to get SuppressPositiveResponse flag capability!", e);
		}

		return false;
	}

	/**
	 * Checks whether the sending of positive response is suppressed.
	 * 
	 * @param diagComPrimitive
	 * @return true if positive response is suppressed
	 */
	public static boolean isSuppressPositiveResponse(MCDDiagComPrimitive diagComPrimitive)
	{
		try
		{
			if (diagComPrimitive instanceof MCDService)
			{
				return ((MCDService) diagComPrimitive).isSuppressPositiveResponse();
			}
			else
			{
				logger.debug("Primitive is not of instance MCDService!");
			}
		}
		catch (Exception e)
		{
			logger.error("Failed to get SuppressPositiveResponse flag! ", e);
		}

		return false;
	}

	/**
	 * Sets the sending of the positive response.
	 * 
	 * @param diagComPrimitive
	 * @param isSuppressed if positive response message suppressed
	 */
	@SneakyThrows
	public static void setSuppressPositiveResponse(MCDDiagComPrimitive diagComPrimitive, boolean isSuppressed)
	{
		try
		{
			if (diagComPrimitive instanceof MCDService)
			{
				((MCDService) diagComPrimitive).setSuppressPositiveResponse(isSuppressed);
			}
			else
			{
				throw new MCDRMException("Primitive is not of instance MCDService!", MCERROR.WRONG_INSTANCE);
			}
		}
		catch (MCDRMException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			DiagnosticUtils.logAndThrow("Failed to set SuppressPositiveResponse flag! ", e,
					MCERROR.SET_VALUE_FAILED);
		}
	}

}
