/*
 * Turns diagnostic requests into named procedure calls on an IProcedureExecutionHandler. Each
 * public method wraps its arguments in OtxParameter objects, adds the caller's user role and runs
 * one procedure from a fixed library. Synchronous methods scan the returned output parameters for
 * one named result and convert it to a Map, through JsonConverter, or through
 * PrimitiveResultParser and ServiceResultConverter in readVDDSync. Asynchronous methods instead
 * return the scheduled Task's id or the Task itself. The class holds no instance state; its one
 * shared object is a static security-flag parameter, set to false once and reused by the memory
 * and VDD read calls. Every method rewraps TaskException and OtxOutOfBoundsException as
 * RuntimeServiceException, and getSystemMatrix and writeVDD also reject results that carry error
 * or exception entries.
 */
package com.quaterio.diagnostic.zenbetor.execution;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.otx.runner.exceptions.TaskException;
import com.quaterio.diagnostic.otx.runner.scheduler.Task;
import com.quaterio.diagnostic.otx.runner.services.IProcedureExecutionHandler;
import com.quaterio.diagnostic.zenbetor.exception.RuntimeServiceException;
import com.quaterio.diagnostic.zenbetor.util.JsonConverter;
import com.quaterio.diagnostic.zenbetor.util.ServiceResultConverter;
import com.quaterio.diagnostic.zenbetor.util.PrimitiveResultParser;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;
import com.quaterio.otx.executor.api.data.OtxParameter;
import com.quaterio.rtmanager.otx.diagCom.values.DiagServiceWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The executor is passed into every call rather than stored, so one instance can serve any number
 * of handlers. Nothing is cached between calls apart from the static parameter declared below.
 */
public final class Sequences implements IOnlineSequences {

	/**
	 * Parameter names that the called procedures look up. They are shared by the methods that
	 * build string parameters through createOTXParameterForStringValue, so renaming one changes
	 * the contract with every procedure that reads it.
	 */
	private static final String IO_STATE = "ioState";
	private static final String IO_VDD_NAME = "ioVddName";
	private static final String USER_ROLE = "userRole";

	private final static Logger logger = LoggerFactory.getLogger(Sequences.class);
	/**
	 * One OtxParameter instance, created once at class load, that is added to the lists of all six
	 * read methods for memory and VDD data. Every request therefore passes the same object, named
	 * securityPerformFlag, with the value false. Changing its name or value here changes every one
	 * of those calls at once.
	 */
	private final static OtxParameter PERFORM_SECURITY_FLAG = new OtxParameter();
	static {
		// The static block runs once when the class is loaded, before any method can add the
		// parameter to a list, so callers always see the name and the false value already set.
		PERFORM_SECURITY_FLAG.setName("securityPerformFlag");
		PERFORM_SECURITY_FLAG.setValue(OtxBoolean.FALSE);
	}

	private void checkForError(OtxList<OtxMap<OtxString, OtxString>> resultStructure) {
		// Reached from writeVDD when no output parameter named resultStructure was found, because
		// that method leaves its result variable null in that case.
		if (resultStructure == null) {
			logger.debug("Output variable is not found: {}", "resultStructure");
			throw new RuntimeServiceException("Output variable is not found: {}" + ": " + "resultStructure");
		} else {
			for (OtxMap<OtxString, OtxString> element : resultStructure.getListValue()) {
				Map<OtxString, OtxString> mapValue = element.getMapValue();
				for (Map.Entry<OtxString, OtxString> entry : mapValue.entrySet()) {
					String otxString = entry.getKey().getValue();
					// Only the key is compared. An entry such as {"status" -> "@error"} carries
					// the marker in its value and passes through unchanged.
					if (otxString.equals("@error") || otxString.equals("@exception")) {
						throw new RuntimeServiceException(entry.getValue().getValue());
					}
				}
			}
		}
	}

	/**
	 * Wraps a plain Java string in an OtxString under the given parameter name. The methods use it
	 * for the user role and for the ioState and ioVddName inputs.
	 */
	private OtxParameter createOTXParameterForStringValue(String key, String value) {
		final OtxParameter otxParameter = new OtxParameter();
		otxParameter.setName(key);
		otxParameter.setValue(new OtxString(value));
		return otxParameter;
	}

	/**
	 * Generic form of the helper above that accepts any OtxValue. Within this class only
	 * topologyScan uses it; the other methods build their parameters inline.
	 */
	private static OtxParameter createParameter(String name, OtxValue value) {
		final OtxParameter otxParameter = new OtxParameter();
		otxParameter.setName(name);
		otxParameter.setValue(value);
		return otxParameter;
	}

	/**
	 * Runs the AcknowledgeDTCs procedure synchronously with the channel, four alarm-category flags
	 * and the user role. It returns the procedure's resultStructure output converted to a Map. The
	 * compLogLinkVariantName and compLogLinkName arguments appear only in the log message and are
	 * not passed to the procedure.
	 */
	@Override
	public Map<String, Object> acknowledgeDTC(IProcedureExecutionHandler procedureExecutor, OtxComChannel curComChannel,
			final String compLogLinkVariantName, final String compLogLinkName, final boolean isAcknowledgeErrorAlarmMessage,
			final boolean isAcknowledgeInfoAlarmMessage, final boolean isAcknowledgeServiceAlarmMessage, final boolean isAcknowledgeWarningAlarmMessage,
			final String userRole) {
		logger.info("Acknowledging DTC for link({}#{}#{})", curComChannel, compLogLinkVariantName, compLogLinkName);
		final OtxParameter localCurComChannel = new OtxParameter();
		localCurComChannel.setName("curComChannel");
		localCurComChannel.setValue(curComChannel);

		// Each Java boolean is converted with OtxBoolean.fromBoolean, so the procedure receives
		// OTX boolean values rather than strings.
		final OtxParameter isAcknowledgeErrorAlarm = new OtxParameter();
		isAcknowledgeErrorAlarm.setName("isAcknowledgeErrorAlarmMessage");
		isAcknowledgeErrorAlarm.setValue(OtxBoolean.fromBoolean(isAcknowledgeErrorAlarmMessage));

		final OtxParameter curComChannelIsAcknowledgeInfoAlarmMessage = new OtxParameter();
		curComChannelIsAcknowledgeInfoAlarmMessage.setName("isAcknowledgeInfoAlarmMessage");
		curComChannelIsAcknowledgeInfoAlarmMessage.setValue(OtxBoolean.fromBoolean(isAcknowledgeInfoAlarmMessage));

		final OtxParameter curComChannelIsAcknowledgeServiceAlarmMessage = new OtxParameter();
		curComChannelIsAcknowledgeServiceAlarmMessage.setName("isAcknowledgeServiceAlarmMessage");
		curComChannelIsAcknowledgeServiceAlarmMessage.setValue(OtxBoolean.fromBoolean(isAcknowledgeServiceAlarmMessage));

		final OtxParameter curComChannelIsAcknowledgeWarningAlarmMessage = new OtxParameter();
		curComChannelIsAcknowledgeWarningAlarmMessage.setName("isAcknowledgeWarningAlarmMessage");
		curComChannelIsAcknowledgeWarningAlarmMessage.setValue(OtxBoolean.fromBoolean(isAcknowledgeWarningAlarmMessage));

		// The list starts with the user role, followed by the flags and then the channel. The
		// procedure receives exactly these six parameters.
		List<OtxParameter> listOfParams = new ArrayList<>();
		listOfParams.add(createOTXParameterForStringValue(USER_ROLE, userRole));
		listOfParams.add(curComChannelIsAcknowledgeWarningAlarmMessage);
		listOfParams.add(curComChannelIsAcknowledgeServiceAlarmMessage);
		listOfParams.add(curComChannelIsAcknowledgeInfoAlarmMessage);
		listOfParams.add(isAcknowledgeErrorAlarm);
		listOfParams.add(localCurComChannel);
		try {
			// executeProcedure blocks until the procedure finishes and returns its output
			// parameters. Any TaskException it raises is caught below.
			List<OtxParameter> outputVariables = procedureExecutor.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries", "AcknowledgeDTCs", listOfParams, null);

			String variableName = "resultStructure";
			String variableNotFoundError = "Output variable is not found: {}";
			logger.debug("Looking for output variable: {}", variableName);
			// Linear search by exact name. The first output named resultStructure is converted and
			// returned at once, and any later outputs are ignored.
			for (OtxParameter outputVariable : outputVariables) {
				if (outputVariable.getName().equals(variableName)) {
					// Unchecked cast. If the procedure returns a value of another type, the
					// ClassCastException is not among the caught exceptions and reaches the caller
					// unwrapped.
					final OtxList<OtxMap<OtxString, OtxString>> resultList = (OtxList<OtxMap<OtxString, OtxString>>) outputVariable.getValue();
					return JsonConverter.toMap(resultList);
				}
			}
			// Reached only when no output carries the expected name. The method then fails instead
			// of returning an empty map.
			logger.warn(variableNotFoundError, variableName);
			throw new RuntimeServiceException("The AcknowledgeDTCs procedure is expected to have an output parameter " + variableName
					+ ", which is missing.");
		} catch (TaskException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeServiceException(e.getMessage(), e);
		} catch (OtxOutOfBoundsException e) {
			logger.error("Could not get the value of the " + "resultStructure" + " variable", e);
			throw new RuntimeServiceException("Could not get the value of the " + "resultStructure" + " variable", e);
		}
	}

	/**
	 * Runs ReadActiveDtc with only the channel and the user role, and returns the converted
	 * resultStructure. The result is not passed through checkForError, so error entries are
	 * returned to the caller as ordinary data.
	 */
	@Override
	public Map<String, Object> activeDtcs(IProcedureExecutionHandler procedureExecutor, OtxComChannel curComChannel, String userRole) {
		logger.info("Querying activeDtc");
		final OtxParameter localCurComChannel = new OtxParameter();
		localCurComChannel.setName("curComChannel");
		localCurComChannel.setValue(curComChannel);

		List<OtxParameter> listOfParams = new ArrayList<>();
		listOfParams.add(createOTXParameterForStringValue(USER_ROLE, userRole));
		listOfParams.add(localCurComChannel);
		try {
			List<OtxParameter> outputVariables = procedureExecutor.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries", "ReadActiveDtc", listOfParams, null);

			String variableName = "resultStructure";
			String variableNotFoundError = "Output variable is not found: {}";
			logger.debug("Looking for output variable: {}", variableName);
			for (OtxParameter outputVariable : outputVariables) {
				if (outputVariable.getName().equals("resultStructure")) {
					final OtxList<OtxMap<OtxString, OtxString>> resultList = (OtxList<OtxMap<OtxString, OtxString>>) outputVariable.getValue();
					logger.debug("The variable is found({}) and being converted into json format", "resultStructure");
					return JsonConverter.toMap(resultList);
				}
			}
			logger.warn(variableNotFoundError, variableName);
			throw new RuntimeServiceException("The ReadActiveDtc procedure is expected to have an output parameter " + variableName + ", which is missing.");
		} catch (TaskException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeServiceException(e.getMessage(), e);
		} catch (OtxOutOfBoundsException e) {
			logger.error("Could not get the value of the " + "resultStructure" + " variable", e);
			throw new RuntimeServiceException("Could not get the value of the " + "resultStructure" + " variable", e);
		}
	}

	/**
	 * Runs IOControlShortTermAdjustment synchronously. The caller's map is converted into an OTX
	 * list and sent as inputResultStructure, and the procedure's resultStructure comes back as a
	 * Map.
	 */
	@Override
	public Map<String, Object> doIoControlShortTermAdjustment(IProcedureExecutionHandler procedureExecutor, OtxComChannel curComChannel,
			Map<String, Object> ioStructure, String userRole) {
		// The log call dereferences curComChannel, so a null channel fails here with a
		// NullPointerException before any procedure runs.
		logger.info("Doing short term adjustment for the given base variant: {} and vdd structure ({})", curComChannel.getComChannelName().getValue(),
				ioStructure);

		OtxParameter localCurComChannel = new OtxParameter();
		// This procedure expects the channel under the name comChannel, not the curComChannel used
		// by most other methods in this class.
		localCurComChannel.setName("comChannel");
		localCurComChannel.setValue(curComChannel);

		final OtxParameter localIoStructure = new OtxParameter();
		localIoStructure.setName("inputResultStructure");
		// The caller's map is converted with the true flag; writeVDD converts its structure with
		// false.
		localIoStructure.setValue(JsonConverter.toOtxList(ioStructure, true));

		List<OtxParameter> listOfParams = new ArrayList<>();
		listOfParams.add(createOTXParameterForStringValue(USER_ROLE, userRole));
		listOfParams.add(localCurComChannel);
		listOfParams.add(localIoStructure);
		try {
			List<OtxParameter> outputVariables = procedureExecutor.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries", "IOControlShortTermAdjustment",
					listOfParams, null);

			String variableName = "resultStructure";
			String variableNotFoundError = "Output variable is not found: {}";
			logger.debug("Looking for output variable: {}", variableName);
			for (OtxParameter outputVariable : outputVariables) {
				if (outputVariable.getName().equals(variableName)) {
					final OtxList<OtxMap<OtxString, OtxString>> resultList = (OtxList<OtxMap<OtxString, OtxString>>) outputVariable.getValue();
					return JsonConverter.toMap(resultList);
				}
			}
			logger.warn(variableNotFoundError, variableName);
			throw new RuntimeServiceException("The IOControlShortTermAdjustment procedure is expected to have an output parameter " + variableName
					+ ", which is missing.");
		} catch (TaskException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeServiceException(e.getMessage(), e);
		} catch (OtxOutOfBoundsException e) {
			logger.error("Could not get the value of the " + "resultStructure" + " variable", e);
			throw new RuntimeServiceException("Could not get the value of the " + "resultStructure" + " variable", e);
		}
	}

	/**
	 * Schedules the FlashUploadMain procedure asynchronously and returns only the id of the
	 * scheduled Task. No output is read here, so any result must be fetched later by that id
	 * through the executor.
	 */
	@Override
	public String flashUploadWithFile(IProcedureExecutionHandler procedureExecutor, OtxComChannel curComChannel, String filePath, String sessionName,
			String userRole) {
		logger.info("Flash uploading folder ({}) with session name ({})", filePath, sessionName);

		try {
			// Building the parameters sits inside the try so that OtxOutOfBoundsException from any
			// step is wrapped the same way as scheduling failures.
			final List<OtxParameter> otxParameters = new ArrayList<OtxParameter>();

			OtxParameter folderPath = new OtxParameter();
			folderPath.setName("folderPath");
			folderPath.setValue(new OtxString(filePath));
			otxParameters.add(folderPath);

			OtxParameter sessionNameParam = new OtxParameter();
			sessionNameParam.setName("sessionName");
			sessionNameParam.setValue(new OtxString(sessionName));
			otxParameters.add(sessionNameParam);

			OtxParameter localCurComChannel = new OtxParameter();
			localCurComChannel.setName("curComChannel");
			localCurComChannel.setValue(curComChannel);
			otxParameters.add(localCurComChannel);

			otxParameters.add(createOTXParameterForStringValue(USER_ROLE, userRole));

			// executeProcedureAsync returns a Task handle instead of output parameters, which is
			// why this method has no search for resultStructure.
			final Task execute = procedureExecutor.executeProcedureAsync("com.eaapi.FlashUpload", "FlashUploadMain", otxParameters, null);
			logger.info("Flash uploading folder ({}) with session name ({}) - Status : ({})", filePath, sessionName, execute.getId());
			return execute.getId();
		} catch (TaskException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeServiceException(e.getMessage(), e);
		} catch (OtxOutOfBoundsException e) {
			logger.error("Could not get the value of the OtxParameters", e);
			throw new RuntimeServiceException("Could not get the value of the OtxParameters", e);
		}
	}

	/**
	 * Schedules the main procedure of the flash library asynchronously. It passes the diagnostic
	 * and flash session names, the tester application id, the file path, the channel and the user
	 * role, and returns the id of the scheduled Task.
	 */
	@Override
	public String flashWithFile(IProcedureExecutionHandler procedureExecutor, OtxComChannel curComChannel, String filePath, String session_DIAG,
			String session_FLASH, String testerAppID, String userRole) {
		// The log dereferences curComChannel, so a null channel stops the call here before any
		// parameter is built.
		logger.info("flashing with diagnostic session({}) and flash Session({}) from ({}) and testerAppId ({})", session_DIAG, session_FLASH,
				curComChannel.getComChannelName().getValue(), testerAppID);
		try {
			final List<OtxParameter> otxParameters = new ArrayList<OtxParameter>();

			// These input names are fixed by the flash procedure and differ in style from the
			// lowerCamel names used elsewhere, so they must match that procedure exactly.
			OtxParameter session_DIAG_Param = new OtxParameter();
			session_DIAG_Param.setName("IP_DiagSession");
			session_DIAG_Param.setValue(new OtxString(session_DIAG));
			otxParameters.add(session_DIAG_Param);

			OtxParameter session_FLASH_param = new OtxParameter();
			session_FLASH_param.setName("IP_FlashSession");
			session_FLASH_param.setValue(new OtxString(session_FLASH));
			otxParameters.add(session_FLASH_param);

			OtxParameter testerAppIDParam = new OtxParameter();
			testerAppIDParam.setName("TesterAppID");
			testerAppIDParam.setValue(new OtxString(testerAppID));
			otxParameters.add(testerAppIDParam);

			OtxParameter filePathParam = new OtxParameter();
			filePathParam.setName("filePath");
			filePathParam.setValue(new OtxString(filePath));
			otxParameters.add(filePathParam);

			OtxParameter flashChannel = new OtxParameter();
			flashChannel.setName("comChannel");
			flashChannel.setValue(curComChannel);
			otxParameters.add(flashChannel);

			otxParameters.add(createOTXParameterForStringValue(USER_ROLE, userRole));

			final Task execute = procedureExecutor.executeProcedureAsync("com.eaapi.FlashMain", "main", otxParameters, null);
			// The value logged in the last placeholder is the Task id returned by the scheduler.
			logger.info(
					"flashing with diagnostic session({}) and flash Session({}) from ({}) and testerAppId ({}) is scheduled for execution and the  Flash Progress states or Flash Percentage percentage is ({})",
					session_DIAG, session_FLASH, curComChannel.getComChannelName().getValue(), testerAppID, execute.getId());
			return execute.getId();
		} catch (TaskException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeServiceException(e.getMessage(), e);
		} catch (OtxOutOfBoundsException e) {
			logger.error("Could not get the value of the OtxParameters", e);
			throw new RuntimeServiceException("Could not get the value of the OtxParameters", e);
		}
	}

	/**
	 * Runs GetIOControlVddDataByComChannelAndStateData synchronously for one VDD name and IO state
	 * on the given channel, and returns the converted resultStructure.
	 */
	@Override
	public Map<String, Object> getIOControlVddDataByComChannelAndIOState(IProcedureExecutionHandler procedureExecutor, OtxComChannel curComChannel, String ioState,
			String ioVddName, String userRole) {
		// As in the other methods that log the channel name, a null curComChannel fails here with
		// a NullPointerException.
		logger.info("Querying io control vdd data for the vdd: {} with the given logical Link: {} and IO state: {} ", ioVddName,
				curComChannel.getComChannelName().getValue(), ioState);
		final OtxParameter localCurComChannel = new OtxParameter();
		localCurComChannel.setName("comChannel");
		localCurComChannel.setValue(curComChannel);

		// The ioState and ioVddName strings go out under the IO_STATE and IO_VDD_NAME constants,
		// wrapped by createOTXParameterForStringValue.
		List<OtxParameter> listOfParams = new ArrayList<>();
		listOfParams.add(createOTXParameterForStringValue(USER_ROLE, userRole));
		listOfParams.add(localCurComChannel);
		listOfParams.add(createOTXParameterForStringValue(IO_STATE, ioState));
		listOfParams.add(localCurComChannel);
		listOfParams.add(createOTXParameterForStringValue(IO_VDD_NAME, ioVddName));
		listOfParams.add(localCurComChannel);
		try {
			List<OtxParameter> outputVariables = procedureExecutor.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries",
					"GetIOControlVddDataByComChannelAndStateData", listOfParams, null);

			String variableName = "resultStructure";
			String variableNotFoundError = "Output variable is not found: {}";
			logger.debug("Looking for output variable: {}", variableName);
			for (OtxParameter outputVariable : outputVariables) {
				if (outputVariable.getName().equals("resultStructure")) {
					final OtxList<OtxMap<OtxString, OtxString>> resultList = (OtxList<OtxMap<OtxString, OtxString>>) outputVariable.getValue();
					return JsonConverter.toMap(resultList);
				}
			}
			logger.warn(variableNotFoundError, variableName);
			throw new RuntimeServiceException("The getIOControlVddDataByComChannelAndStateData procedure is expected to have an output parameter " + variableName
					+ ", which is missing.");
		} catch (TaskException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeServiceException(e.getMessage(), e);
		} catch (OtxOutOfBoundsException e) {
			logger.error("Could not get the value of the " + "resultStructure" + " variable", e);
			throw new RuntimeServiceException("Could not get the value of the " + "resultStructure" + " variable", e);
		}
	}

	/**
	 * Runs GetSystemMatrix with the channel and a bus identification structure built from the
	 * caller's map. This is the one synchronous query that validates its result before converting
	 * it.
	 */
	@Override
	public Map<String, Object> getSystemMatrix(IProcedureExecutionHandler procedureExecutor, OtxComChannel curComChannel, Map<String, Object> busIdentificationInfo,
			String userRole) {
		logger.info("Querying system matrix for the given base variant: {} and bus identification structure: ({})", curComChannel.getComChannelName().getValue(),
				busIdentificationInfo);
		final OtxParameter localCurComChannel = new OtxParameter();
		// This procedure reads its channel under the name curComChannel_HMU.
		localCurComChannel.setName("curComChannel_HMU");
		localCurComChannel.setValue(curComChannel);

		final OtxParameter localbusIdentificationInfo = new OtxParameter();
		localbusIdentificationInfo.setName("busIdentificationStructure");
		// The bus identification map is converted with the same true flag as the IO control
		// structure.
		localbusIdentificationInfo.setValue(JsonConverter.toOtxList(busIdentificationInfo, true));

		List<OtxParameter> listOfParams = new ArrayList<>();
		listOfParams.add(createOTXParameterForStringValue(USER_ROLE, userRole));
		listOfParams.add(localCurComChannel);
		listOfParams.add(localbusIdentificationInfo);
		try {
			List<OtxParameter> outputVariables = procedureExecutor.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries", "GetSystemMatrix", listOfParams, null);

			String variableName = "resultStructure";
			String variableNotFoundError = "Output variable is not found: {}";
			logger.debug("Looking for output variable: {}", variableName);
			for (OtxParameter outputVariable : outputVariables) {
				if (outputVariable.getName().equals("resultStructure")) {
					final OtxList<OtxMap<OtxString, OtxString>> resultList = (OtxList<OtxMap<OtxString, OtxString>>) outputVariable.getValue();
					// Error or exception entries in the result make checkForError throw, so
					// callers get a RuntimeServiceException carrying the procedure's message
					// instead of a map that holds the error.
					checkForError(resultList);
					return JsonConverter.toMap(resultList);
				}
			}
			logger.warn(variableNotFoundError, variableName);
			throw new RuntimeServiceException(
					"The getSessionInfoforVDD procedure is expected to have an output parameter " + variableName + ", which is missing.");
		} catch (TaskException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeServiceException(e.getMessage(), e);
		} catch (OtxOutOfBoundsException e) {
			logger.error("Could not get the value of the " + "resultStructure" + " variable", e);
			throw new RuntimeServiceException("Could not get the value of the " + "resultStructure" + " variable", e);
		}
	}

	/**
	 * Runs ReadHistoricalDtc with the channel and the user role. It mirrors activeDtcs except for
	 * the procedure name, and the result is not checked for error entries.
	 */
	@Override
	public Map<String, Object> historicDTCs(IProcedureExecutionHandler procedureExecutor, OtxComChannel curComChannel, String userRole) {
		logger.info("Querying historicDtc");
		final OtxParameter localCurComChannel = new OtxParameter();
		localCurComChannel.setName("curComChannel");
		localCurComChannel.setValue(curComChannel);

		List<OtxParameter> listOfParams = new ArrayList<>();
		listOfParams.add(createOTXParameterForStringValue(USER_ROLE, userRole));
		listOfParams.add(localCurComChannel);
		try {
			List<OtxParameter> outputVariables = procedureExecutor.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries", "ReadHistoricalDtc", listOfParams, null);

			String variableName = "resultStructure";
			String variableNotFoundError = "Output variable is not found: {}";
			logger.debug("Looking for output variable: {}", variableName);
			for (OtxParameter outputVariable : outputVariables) {
				if (outputVariable.getName().equals(variableName)) {
					final OtxList<OtxMap<OtxString, OtxString>> resultList = (OtxList<OtxMap<OtxString, OtxString>>) outputVariable.getValue();
					logger.debug("The variable is found({}) and being converted into json format", variableName);
					return JsonConverter.toMap(resultList);
				}
			}
			logger.warn(variableNotFoundError, variableName);
			throw new RuntimeServiceException("The ReadHistoricalDtc procedure is expected to have an output parameter " + variableName + ", which is missing.");
		} catch (TaskException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeServiceException(e.getMessage(), e);
		} catch (OtxOutOfBoundsException e) {
			logger.error("Could not get the value of the " + "resultStructure" + " variable", e);
			throw new RuntimeServiceException("Could not get the value of the " + "resultStructure" + " variable", e);
		}
	}

	/**
	 * Schedules ReadMemoryByAddress_Single asynchronously under the caller-supplied id and returns
	 * the id reported by the scheduled Task. The address, size, security flag and user role go
	 * with the channel.
	 */
	@Override
	public String readFromMemory(IProcedureExecutionHandler procedureExecutor, OtxComChannel curComChannel, long memAddress, int memSize, String id, String userRole) {
		logger.info("Reading data from memory");
		try {
			final List<OtxParameter> otxParameters = new ArrayList<OtxParameter>();

			//@formatter:off
			final OtxParameter comChannel = new OtxParameter();
			comChannel.setName("curComChannel");
			comChannel.setValue(curComChannel);
			otxParameters.add(comChannel);
			
			final OtxParameter memAddressParam = new OtxParameter();
			memAddressParam.setName("memAddress");
			// The long address is wrapped directly in OtxInteger. The int size below is widened to
			// the same constructor, so both reach the procedure as OTX integers.
			memAddressParam.setValue(new OtxInteger(memAddress));
			otxParameters.add(memAddressParam);
			
			final OtxParameter memSizeParam = new OtxParameter();
			memSizeParam.setName("memSize");
			memSizeParam.setValue(new OtxInteger(memSize));
			otxParameters.add(memSizeParam);

			// The shared static flag instance is added as-is, so the procedure always receives
			// securityPerformFlag set to false.
			otxParameters.add(PERFORM_SECURITY_FLAG);

			otxParameters.add(createOTXParameterForStringValue(USER_ROLE, userRole));
			//@formatter:on

			final Task executeProcedureAsyncWithId = procedureExecutor.executeProcedureAsyncWithId("com.eaapi.ApiFunctionsOnlineQueries",
					"ReadMemoryByAddress_Single", otxParameters, null, id);

			return executeProcedureAsyncWithId.getId();
		} catch (OtxOutOfBoundsException | TaskException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Builds the same parameters as readFromMemory but asks the executor for a cyclic executable
	 * of the procedure. It returns the Task object itself rather than its id.
	 */
	@Override
	public Task readFromMemoryExecutable(IProcedureExecutionHandler procedureExecutor, OtxComChannel curComChannel, long memAddress, int memSize, String id,
			String userRole) {
		logger.info("Reading data from memory");
		try {
			final List<OtxParameter> otxParameters = new ArrayList<OtxParameter>();

			//@formatter:off
			final OtxParameter comChannel = new OtxParameter();
			comChannel.setName("curComChannel");
			comChannel.setValue(curComChannel);
			otxParameters.add(comChannel);

			final OtxParameter memAddressParam = new OtxParameter();
			memAddressParam.setName("memAddress");
			memAddressParam.setValue(new OtxInteger(memAddress));
			otxParameters.add(memAddressParam);

			final OtxParameter memSizeParam = new OtxParameter();
			memSizeParam.setName("memSize");
			memSizeParam.setValue(new OtxInteger(memSize));
			otxParameters.add(memSizeParam);
			
			otxParameters.add(PERFORM_SECURITY_FLAG);
			
			otxParameters.add(createOTXParameterForStringValue(USER_ROLE, userRole));
			//@formatter:on

			final Task getCyclicProcedureExecutable = procedureExecutor.getCyclicProcedureExecutable("com.eaapi.ApiFunctionsOnlineQueries",
					"ReadMemoryByAddress_Single", otxParameters, null, id);
			return getCyclicProcedureExecutable;
		} catch (OtxOutOfBoundsException | TaskException e) {
			// Only the message is logged here, without the stack trace, although the original
			// exception is still attached as the cause.
			final String message = e.getMessage();
			logger.error(message);
			throw new RuntimeServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Blocking form of the memory read. It runs ReadMemoryByAddress_Single with the same five
	 * inputs and returns its resultStructure converted to a Map.
	 */
	@Override
	public Map<String, Object> readFromMemorySync(IProcedureExecutionHandler procedureExecutor, OtxComChannel curComChannel, long memAddress, int memSize,
			String userRole) {
		logger.info("Reading data from memory with ({}) by address {} of size {} ", curComChannel, memAddress, memSize);
		try {
			//@formatter:off
			final OtxParameter comChannel = new OtxParameter();
			comChannel.setName("curComChannel");
			comChannel.setValue(curComChannel);

			final OtxParameter memAddressParam = new OtxParameter();
			memAddressParam.setName("memAddress");
			memAddressParam.setValue(new OtxInteger(memAddress));

			final OtxParameter memSizeParam = new OtxParameter();
			memSizeParam.setName("memSize");
			memSizeParam.setValue(new OtxInteger(memSize));

			// The same parameters as the asynchronous variants are added here in reverse order,
			// with the user role first and the channel last.
			List<OtxParameter> listOfParams = new ArrayList<>();
			listOfParams.add(createOTXParameterForStringValue(USER_ROLE, userRole));
			listOfParams.add(PERFORM_SECURITY_FLAG);
			listOfParams.add(memSizeParam);
			listOfParams.add(memAddressParam);
			listOfParams.add(comChannel);
			//@formatter:on

			List<OtxParameter> outputVariables = procedureExecutor.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries", "ReadMemoryByAddress_Single", listOfParams,
					null);

			String variableName = "resultStructure";
			String variableNotFoundError = "Output variable is not found: {}";
			logger.debug("Looking for output variable: {}", variableName);
			for (OtxParameter outputVariable : outputVariables) {
				if (outputVariable.getName().equals(variableName)) {
					final OtxList<OtxMap<OtxString, OtxString>> resultList = (OtxList<OtxMap<OtxString, OtxString>>) outputVariable.getValue();
					logger.debug("The variable is found({}) and being converted into json format", variableName);
					return JsonConverter.toMap(resultList);
				}
			}
			logger.warn(variableNotFoundError, variableName);
			throw new RuntimeServiceException("The ReadMemoryByAddress procedure is expected to have an output parameter " + variableName + ", which is missing.");
		} catch (OtxOutOfBoundsException | TaskException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Schedules ReadDataByIdentifier_Raw asynchronously for one VDD under the caller's id and
	 * returns the id of the scheduled Task.
	 */
	@Override
	public String readVDD(IProcedureExecutionHandler procedureExecutor, OtxComChannel curComChannel, String vdd, String id, String userRole) {
		logger.info("Reading vdds({}) data from ({})", vdd, curComChannel);
		try {
			final List<OtxParameter> otxParameters = new ArrayList<OtxParameter>();

			OtxParameter vddPar = new OtxParameter();
			vddPar.setName("vdd");
			vddPar.setValue(new OtxString(vdd));
			otxParameters.add(vddPar);

			OtxParameter channel = new OtxParameter();
			channel.setName("curComChannel");
			channel.setValue(curComChannel);
			otxParameters.add(channel);

			otxParameters.add(PERFORM_SECURITY_FLAG);

			otxParameters.add(createOTXParameterForStringValue(USER_ROLE, userRole));

			final Task execute = procedureExecutor.executeProcedureAsyncWithId("com.eaapi.ApiFunctionsOnlineQueries",
					"ReadDataByIdentifier_Raw", otxParameters, null, id);
			// The parameter object is logged here rather than the channel itself, so the output
			// shows the OtxParameter's string form.
			logger.info("the request for reading vdds({}) data from ({}) is scheduled for execution and the execution id is {}", vdd, channel, execute.getId());
			return execute.getId();
		} catch (TaskException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeServiceException(e.getMessage(), e);
		} catch (OtxOutOfBoundsException e) {
			logger.error("Could not get the value of the OtxParameters", e);
			throw new RuntimeServiceException("Could not get the value of the OtxParameters", e);
		}
	}

	/**
	 * Like readVDD, but it obtains a cyclic executable and returns the Task object. It uses the
	 * procedure ReadVddDataByVdd_Single, not the ReadDataByIdentifier_Raw used by readVDD and
	 * readVDDSync.
	 */
	@Override
	public Task readVDDExecutable(IProcedureExecutionHandler procedureExecutor, OtxComChannel curComChannel, String vdd, String id, String userRole) {
		logger.info("Reading vdds({}) data from ({})", vdd, curComChannel);
		try {
			final List<OtxParameter> otxParameters = new ArrayList<OtxParameter>();

			OtxParameter vddPar = new OtxParameter();
			vddPar.setName("vdd");
			vddPar.setValue(new OtxString(vdd));
			otxParameters.add(vddPar);

			OtxParameter channel = new OtxParameter();
			channel.setName("curComChannel");
			channel.setValue(curComChannel);
			otxParameters.add(channel);

			otxParameters.add(PERFORM_SECURITY_FLAG);

			otxParameters.add(createOTXParameterForStringValue(USER_ROLE, userRole));

			final Task execute = procedureExecutor.getCyclicProcedureExecutable("com.eaapi.ApiFunctionsOnlineQueries",
					"ReadVddDataByVdd_Single", otxParameters, null, id);
			// The caller's id is logged here, not an id read back from the Task.
			logger.info("the request for reading vdds({}) data from ({}) is scheduled for execution and the execution id is {}", vdd, channel, id);
			return execute;
		} catch (final TaskException e) {
			// Both catch blocks log without the stack trace; the cause is still kept in the
			// rethrown exception.
			logger.error(e.getMessage());
			throw new RuntimeServiceException(e.getMessage(), e);
		} catch (final OtxOutOfBoundsException e) {
			logger.error("Could not get the value of the OtxParameters");
			throw new RuntimeServiceException("Could not get the value of the OtxParameters", e);
		}
	}

	/**
	 * Blocking VDD read through ReadDataByIdentifier_Raw. Unlike the other synchronous methods,
	 * its answer comes from a raw diagnostic response rather than a prebuilt list of maps.
	 */
	@Override
	public Map<String, Object> readVDDSync(IProcedureExecutionHandler procedureExecutor, OtxComChannel curComChannel, String vdd, String userRole) {
		logger.info("Reading data synchronously with  vdds({}) data from ({})", vdd, curComChannel);
		try {
			final OtxParameter vddPar = new OtxParameter();
			vddPar.setName("vdd");
			vddPar.setValue(new OtxString(vdd));

			final OtxParameter channel = new OtxParameter();
			channel.setName("curComChannel");
			channel.setValue(curComChannel);

			final List<OtxParameter> listOfParams = new ArrayList<>();
			listOfParams.add(createOTXParameterForStringValue(USER_ROLE, userRole));
			listOfParams.add(vddPar);
			// The shared security flag is sent here too, so synchronous VDD reads also run with
			// the flag set to false.
			listOfParams.add(PERFORM_SECURITY_FLAG);
			listOfParams.add(channel);

			List<OtxParameter> outputVariables = procedureExecutor.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries", "ReadDataByIdentifier_Raw", listOfParams,
					null);

			String variableName = "resultStructure";
			String variableNotFoundError = "Output variable is not found: {}";
			logger.debug("Looking for output variable: {}", variableName);
			for (OtxParameter outputVariable : outputVariables) {
				// The lookup is by the output name diagResponse. An output called resultStructure
				// would not match, and the method would reach the throw below.
				if (outputVariable.getName().equals("diagResponse")) {
					// The value must be a DiagServiceWrapper. Any other type raises a
					// ClassCastException that the catches below do not handle.
					final DiagServiceWrapper diagSvcResp = (DiagServiceWrapper) outputVariable.getValue();
					// The wrapper is first parsed into flat records, then reshaped by
					// ServiceResultConverter into the map that is returned.
					final List<Map<String, String>> serviceResult = PrimitiveResultParser.parsePrimitiveResult(diagSvcResp);
					return ServiceResultConverter.toResultMap(serviceResult);
				}
			}
			logger.warn(variableNotFoundError, variableName);
			throw new RuntimeServiceException("The ReadVddDataByVdd procedure is expected to have an output parameter " + variableName + ", which is missing.");
		} catch (TaskException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeServiceException(e.getMessage(), e);
		} catch (OtxOutOfBoundsException e) {
			logger.error("Could not get the value of the " + "resultStructure" + " variable", e);
			throw new RuntimeServiceException("Could not get the value of the " + "resultStructure" + " variable", e);
		}
	}

	/**
	 * Runs ResetDTCHistory synchronously with five category flags, the channel and the user role,
	 * and returns the converted resultStructure. As in acknowledgeDTC, the link variant and link
	 * names are only logged.
	 */
	@Override
	public Map<String, Object> resetDTCsHistory(IProcedureExecutionHandler procedureExecutor, OtxComChannel curComChannel, final String compLogLinkVariantName,
			final String compLogLinkName, final boolean isResetError, final boolean isResetInfo, final boolean isResetService, final boolean isResetStatus,
			final boolean isResetWarning, String userRole) {
		logger.info("Resets DTC History for link({}#{}#{})", curComChannel, compLogLinkVariantName, compLogLinkName);
		final OtxParameter localCurComChannel = new OtxParameter();
		localCurComChannel.setName("curComChannel");
		localCurComChannel.setValue(curComChannel);

		// Each flag is first converted to an OtxBoolean and then put in its own named parameter,
		// one pair per category.
		final OtxBoolean newIsResetError = OtxBoolean.fromBoolean(isResetError);
		final OtxParameter curComChannelIsResetError = new OtxParameter();
		curComChannelIsResetError.setName("isResetError");
		curComChannelIsResetError.setValue(newIsResetError);

		final OtxBoolean newIsResetInfo = OtxBoolean.fromBoolean(isResetInfo);
		final OtxParameter curComChannelIsResetInfo = new OtxParameter();
		curComChannelIsResetInfo.setName("isResetInfo");
		curComChannelIsResetInfo.setValue(newIsResetInfo);

		final OtxBoolean newIsResetService = OtxBoolean.fromBoolean(isResetService);
		final OtxParameter curComChannelIsResetService = new OtxParameter();
		curComChannelIsResetService.setName("isResetService");
		curComChannelIsResetService.setValue(newIsResetService);

		final OtxBoolean newIsResetStatus = OtxBoolean.fromBoolean(isResetStatus);
		final OtxParameter curComChannelIsResetStatus = new OtxParameter();
		curComChannelIsResetStatus.setName("isResetStatus");
		curComChannelIsResetStatus.setValue(newIsResetStatus);

		final OtxBoolean newIsResetWarning = OtxBoolean.fromBoolean(isResetWarning);
		final OtxParameter curComChannelIsResetWarning = new OtxParameter();
		curComChannelIsResetWarning.setName("isResetWarning");
		curComChannelIsResetWarning.setValue(newIsResetWarning);

		// The user role goes first, then the five flags in reverse order of declaration, then the
		// channel, giving seven parameters in all.
		List<OtxParameter> listOfParams = new ArrayList<>();
		listOfParams.add(createOTXParameterForStringValue(USER_ROLE, userRole));
		listOfParams.add(curComChannelIsResetWarning);
		listOfParams.add(curComChannelIsResetStatus);
		listOfParams.add(curComChannelIsResetService);
		listOfParams.add(curComChannelIsResetInfo);
		listOfParams.add(curComChannelIsResetError);
		listOfParams.add(localCurComChannel);
		try {
			List<OtxParameter> outputVariables = procedureExecutor.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries", "ResetDTCHistory", listOfParams, null);

			String variableName = "resultStructure";
			String variableNotFoundError = "Output variable is not found: {}";
			logger.debug("Looking for output variable: {}", variableName);
			for (OtxParameter outputVariable : outputVariables) {
				if (outputVariable.getName().equals(variableName)) {
					final OtxList<OtxMap<OtxString, OtxString>> resultList = (OtxList<OtxMap<OtxString, OtxString>>) outputVariable.getValue();
					logger.debug("The variable is found({}) and being converted into json format", variableName);
					return JsonConverter.toMap(resultList);
				}
			}
			logger.warn(variableNotFoundError, variableName);
			throw new RuntimeServiceException("The ResetDTCHistory procedure is expected to have an output parameter " + variableName + ", which is missing.");
		} catch (TaskException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeServiceException(e.getMessage(), e);
		} catch (OtxOutOfBoundsException e) {
			logger.error("Could not get the value of the " + "resultStructure" + " variable", e);
			throw new RuntimeServiceException("Could not get the value of the " + "resultStructure" + " variable", e);
		}
	}

	/**
	 * Runs ReadBusTopologyPhaseOne with the channel and the user role, and returns the converted
	 * resultStructure describing the devices found.
	 */
	@Override
	public Map<String, Object> topologyScan(IProcedureExecutionHandler procedureExecutor, OtxComChannel curComChannel, String userRole) {
		logger.info("Querying list of available devices");
		try {
			final List<OtxParameter> otxParameters = new ArrayList<OtxParameter>();

			otxParameters.add(createOTXParameterForStringValue(USER_ROLE, userRole));

			// This procedure expects its channel under the name curComChannel_Main.
			OtxParameter channel = createParameter("curComChannel_Main", curComChannel);

			otxParameters.add(channel);

			List<OtxParameter> outputVariables = procedureExecutor.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries", "ReadBusTopologyPhaseOne", otxParameters,
					null);

			String variableName = "resultStructure";
			String variableNotFoundError = "Output variable is not found: {}";
			logger.debug("Looking for output variable: {}", variableName);
			for (OtxParameter outputVariable : outputVariables) {
				if (outputVariable.getName().equals(variableName)) {
					final OtxList<OtxMap<OtxString, OtxString>> resultList = (OtxList<OtxMap<OtxString, OtxString>>) outputVariable.getValue();
					logger.debug("The variable is found({}) and being converted into json format", variableName);
					return JsonConverter.toMap(resultList);
				}
			}
			logger.warn(variableNotFoundError, variableName);
			throw new RuntimeServiceException("The ReadBusTopologyPhaseOne procedure is expected to have an output parameter " + variableName + ", which is missing.");
		} catch (TaskException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeServiceException(e.getMessage(), e);
		} catch (OtxOutOfBoundsException e) {
			logger.error("Could not get the value of the " + "resultStructure" + " variable", e);
			throw new RuntimeServiceException("Could not get the value of the " + "resultStructure" + " variable", e);
		}
	}

	/**
	 * Runs WriteMemoryByAddress synchronously with the address, the data string, the channel and
	 * the user role, and returns the converted resultStructure. No security flag is sent with
	 * writes.
	 */
	@Override
	public Map<String, Object> writeIntoMemory(IProcedureExecutionHandler procedureExecutor, OtxComChannel curComChannel, long memAddress, String memData,
			String userRole) {
		logger.info("Writing data into memory");
		try {
			final OtxParameter comChannel = new OtxParameter();
			comChannel.setName("curComChannel");
			comChannel.setValue(curComChannel);

			final OtxParameter memAddressParam = new OtxParameter();
			memAddressParam.setName("memAddress");
			memAddressParam.setValue(new OtxInteger(memAddress));

			final OtxParameter memDataParam = new OtxParameter();
			memDataParam.setName("memData");
			// The data is passed as an OTX string exactly as received; it is not parsed or checked
			// here.
			memDataParam.setValue(new OtxString(memData));

			final List<OtxParameter> listofParams = new ArrayList<>();
			listofParams.add(createOTXParameterForStringValue(USER_ROLE, userRole));
			listofParams.add(comChannel);
			listofParams.add(memAddressParam);
			listofParams.add(memDataParam);

			List<OtxParameter> outputVariables = procedureExecutor.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries", "WriteMemoryByAddress", listofParams,
					null);

			String variableName = "resultStructure";
			// The failure message is built before the search, and unlike the other methods no
			// warning is logged before it is thrown.
			String variableNotFoundError = "The WriteMemoryByAddress procedure is expected to have an output parameter " + variableName + ", which is missing.";
			logger.debug("Looking for output variable: {}", variableName);
			for (OtxParameter outputVariable : outputVariables) {
				if (outputVariable.getName().equals(variableName)) {
					final OtxList<OtxMap<OtxString, OtxString>> resultList = (OtxList<OtxMap<OtxString, OtxString>>) outputVariable.getValue();
					logger.info("Finished writing vdds");
					return JsonConverter.toMap(resultList);
				}
			}

			// Thrown inside the try, but RuntimeServiceException is not one of the caught types,
			// so it leaves the method directly instead of being rewrapped.
			throw new RuntimeServiceException(variableNotFoundError);
		} catch (OtxOutOfBoundsException | TaskException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Runs WriteVddDataByReadStructure with the caller's structure, converted to an OTX list, and
	 * then validates the result with checkForError before converting it. This makes it, with
	 * getSystemMatrix, one of the two methods that reject error entries.
	 */
	@Override
	public Map<String, Object> writeVDD(IProcedureExecutionHandler procedureExecutor, Map<String, Object> vddStructure, OtxComChannel curComChannel, String userRole) {
		logger.info("Writing data into VDD");

		OtxList<OtxMap<OtxString, OtxString>> resultList;
		try {

			// The structure is converted with the false flag and sent under the name
			// readDataStructure.
			final OtxList<OtxMap<OtxString, OtxString>> newWriteStructures = JsonConverter.toOtxList(vddStructure, false);
			final OtxParameter writeStructure = new OtxParameter();
			writeStructure.setName("readDataStructure");
			writeStructure.setValue(newWriteStructures);

			final OtxParameter channel = new OtxParameter();
			channel.setName("curComChannel");
			channel.setValue(curComChannel);

			final List<OtxParameter> listofParams = new ArrayList<>();
			listofParams.add(createOTXParameterForStringValue(USER_ROLE, userRole));
			listofParams.add(channel);
			listofParams.add(writeStructure);

			String variableName = "resultStructure";

			// resultList must be definitely assigned once the try ends, because it is used after
			// it. This assignment provides that; without it the loop's conditional assignment
			// would not be enough and the code would not compile.
			resultList = null;
			List<OtxParameter> outputVariables = procedureExecutor.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries", "WriteVddDataByReadStructure",
					listofParams, null);

			logger.debug("Looking for output variable: {}", variableName);
			// The loop has no break, so if several outputs share the name, the last one wins. If
			// none matches, resultList stays null.
			for (OtxParameter outputVariable : outputVariables) {
				if (outputVariable.getName().equals(variableName)) {
					resultList = (OtxList<OtxMap<OtxString, OtxString>>) outputVariable.getValue();
				}
			}
		} catch (OtxOutOfBoundsException | TaskException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeServiceException(e.getMessage(), e);
		}

		// checks for errors in the resultList
		checkForError(resultList);

		// Reached only when an output named resultStructure was found and none of its entries
		// carried an "@error" or "@exception" key.
		logger.info("Finished writing vdds");
		// The conversion runs outside the try, so anything it throws is not logged or rewrapped by
		// this method.
		return JsonConverter.toMap(resultList);
	}

}
