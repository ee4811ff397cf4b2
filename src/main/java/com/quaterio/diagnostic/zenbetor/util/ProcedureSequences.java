/*
 * Exposes named OTX procedures as Java calls. Each method wraps its arguments in OtxParameter
 * objects and passes them, with a fixed package and procedure name, to the supplied
 * IProcedureExecutionHandler. Synchronous calls then scan the output parameters for one name,
 * usually resultStructure, and convert that value: most become a Map through JsonConverter, while
 * a few become a name list, session models, a string or a boolean. Asynchronous calls return
 * either the scheduled task's id or a Task object and read no outputs. Handler failures are
 * rethrown as RuntimeServiceException, which is unchecked because no method declares it, and most
 * carry an ErrorCode. The version query caches its result in Initialization, and the overriding
 * methods share one static flag parameter that the constructor fills in.
 */
package com.quaterio.diagnostic.zenbetor.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.mcd3d.api.d.In2sMCDServer;
import com.jalsazo.mcd3d.api.d.In2sMCDServerApi;
import com.jalsazo.mcd3d.api.d.In2sMCDVersion;
import com.quaterio.diagnostic.otx.runner.exceptions.TaskException;
import com.quaterio.diagnostic.otx.runner.scheduler.Task;
import com.quaterio.diagnostic.otx.runner.services.IProcedureExecutionHandler;
import com.quaterio.diagnostic.zenbetor.exception.RuntimeServiceException;
import com.quaterio.diagnostic.zenbetor.execution.IOnlineSequences;
import com.quaterio.diagnostic.zenbetor.execution.Initialization;
import com.quaterio.diagnostic.zenbetor.model.VddSessionModel;
import com.quaterio.diagnostic.zenbetor.session.SessionLevel;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;
import com.quaterio.otx.executor.api.data.OtxParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ProcedureSequences implements IOnlineSequences {
    private static final Logger LOGGER = LoggerFactory.getLogger(ProcedureSequences.class);

    /**
     * These are input parameter names reused across calls. userRole goes to most procedures. VIN
     * is sent only by getAvailableUseCases, and ioState and ioVddName only by the IO-control data
     * query.
     */
    private static final String USER_ROLE = "userRole";
    private static final String VIN = "VIN";
    private static final String IO_STATE = "ioState";
    private static final String IO_VDD_NAME = "ioVddName";
    /**
     * This is a single OtxParameter object held by the class, not by each instance. It is added by
     * reference to the inputs of the IO-control, memory read and write, and VDD read and write
     * procedures. It carries no name or value until a constructor has run.
     */
    private static final OtxParameter securityPerformFlagParam = new OtxParameter();

    /**
     * Names the shared flag securityPerformFlag and sets it to FALSE. Each new instance writes the
     * same name and value into the same static object again, so later constructions leave it
     * unchanged.
     */
    public ProcedureSequences() {
        securityPerformFlagParam.setName("securityPerformFlag");
        securityPerformFlagParam.setValue(OtxBoolean.FALSE);
    }

    /**
     * This is an offline lookup of the VDDs for the channel's base variant. It sends the channel
     * as curComChannel together with userRole, runs the procedure synchronously, and returns the
     * first output named resultStructure converted by JsonConverter.toMap. The returned Map is
     * whatever the converter builds from the OTX list.
     */
    public static Map<String, Object> getVddListByBaseVariant(IProcedureExecutionHandler executionHandler, OtxComChannel comChannel, String userRole) {
        // The channel and its name are dereferenced for logging before the call. A null channel
        // therefore fails here with NullPointerException rather than as a RuntimeServiceException.
        LOGGER.debug("Querying list of available VDDs for the given base variant: {}", comChannel.getComChannelName().getValue());
        OtxParameter channelParam = new OtxParameter();
        channelParam.setName("curComChannel");
        channelParam.setValue(comChannel);
        List<OtxParameter> parameterList = new ArrayList<>();
        parameterList.add(channelParam);
        parameterList.add(createStringParameter(USER_ROLE, userRole));
        try {
            // The fourth argument is null in this call and in every other handler call in this
            // class. The method blocks until the handler returns the procedure's output
            // parameters.
            List<OtxParameter> outputParameters = executionHandler.executeProcedure("com.eaapi.ApiFunctionsOfflineQueries", "GetVddListByBaseVariant_Offline", parameterList, null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            // Outputs are matched by exact, case-sensitive name. The loop returns on the first
            // match, so if the procedure produced two outputs called resultStructure, only the
            // earlier one in the list is converted.
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    // This is a raw, unchecked cast. A resultStructure of another OTX value type
                    // raises ClassCastException, which neither catch block handles, so it reaches
                    // the caller as is.
                    OtxList resultStructure = (OtxList) outputParameter.getValue();
                    LOGGER.debug("The variable is found({}) and being converted into json format", "resultStructure");
                    return JsonConverter.toMap(resultStructure);
                }
            }
            // Reached only when no output carries the expected name, which includes the case of an
            // empty output list. The caller then gets NO_OUTPUT_PARAMETER.
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The GetVddListByBaseVariant_Offline procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the resultStructure variable", e);
            throw new RuntimeServiceException("Could not get the value of the resultStructure variable" + comChannel.getComChannelName(), e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Follows the same request-and-convert pattern as the VDD list, with two extra inputs:
     * includeTextTables and the VDD id, wrapped as an OtxString under the name vdd. Here all
     * parameter building sits inside the try, so the whole body falls under the same two catch
     * clauses.
     */
    public static Map<String, Object> getMetaDataByVddAndBaseVariant(IProcedureExecutionHandler executionHandler, String vddId, OtxComChannel comChannel, String userRole) {
        LOGGER.info("Querying list of available metadatas for vdd: {} and logical link: {}", vddId, comChannel.getComChannelName().getValue());
        try {
            // Text tables are requested on every call. This method gives callers no way to send
            // FALSE.
            OtxBoolean includeTextTables = OtxBoolean.TRUE;
            OtxParameter textTablesParam = new OtxParameter();
            textTablesParam.setName("includeTextTables");
            textTablesParam.setValue(includeTextTables);
            OtxString vddIdString = new OtxString(vddId);
            OtxParameter vddParam = new OtxParameter();
            vddParam.setName("vdd");
            vddParam.setValue(vddIdString);
            OtxParameter channelParam = new OtxParameter();
            channelParam.setName("curComChannel");
            channelParam.setValue(comChannel);

            List<OtxParameter> parameterList = new ArrayList<>();
            parameterList.add(createStringParameter(USER_ROLE, userRole));
            parameterList.add(textTablesParam);
            parameterList.add(vddParam);
            parameterList.add(channelParam);

            List<OtxParameter> outputParameters = executionHandler.executeProcedure("com.eaapi.ApiFunctionsOfflineQueries", "GetMetaDataByVddAndBaseVariant_Offline", parameterList, null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    OtxList resultStructure = (OtxList) outputParameter.getValue();
                    LOGGER.debug("The variable is found({}) and being converted into json format", "resultStructure");
                    return JsonConverter.toMap(resultStructure);
                }
            }
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The GetMetaDataByVddAndBaseVariant_Offline procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the resultStructure variable", e);
            // For this query the failure message carries both identifiers: the channel name, then
            // '#', then the raw vddId string.
            throw new RuntimeServiceException("Could not get the value of the resultStructure variable" + comChannel.getComChannelName() + "#" + vddId, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Runs a security-access procedure for a memory-read service on the channel. It returns
     * nothing and reads no outputs, so a normal return means only that the handler raised no
     * TaskException; whether access was granted is not checked here.
     */
    public static void securityAccessForReadingMemory(IProcedureExecutionHandler executionHandler, OtxComChannel comChannel, String userRole) {
        LOGGER.debug("Calling security access for reading from memory data from ({})", comChannel.getComChannelName().getValue());
        try {
            // The service name is a fixed literal passed through unchanged.
            // securityAccessForReadingVdd uses a different literal, also sends vddName, and calls
            // a different procedure of the same package.
            OtxParameter serviceNameParam = createParameter("diagServiceName", new OtxString("DS_ReadMemorByAddre"));
            // This procedure takes the channel under the name comChannel, not curComChannel. Each
            // parameter name is sent exactly as written.
            OtxParameter channelParam = createParameter("comChannel", comChannel);

            List<OtxParameter> parameterList = new ArrayList<>();
            parameterList.add(createStringParameter(USER_ROLE, userRole));
            parameterList.add(channelParam);
            parameterList.add(serviceNameParam);

            executionHandler.executeProcedure("com.utilities.Utilities_SecurityAccess", "proc_SecurityAccessForServiceLevelForWebAPI", parameterList, null);
            LOGGER.debug("Finished calling security access for reading from memory data from ({})", comChannel.getComChannelName().getValue());
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        }
    }

    /**
     * An offline query for semantic attributes of the channel's base variant. Its only inputs are
     * userRole and the channel, and it returns the converted resultStructure.
     */
    public static Map<String, Object> getSemanticAttributes(IProcedureExecutionHandler executionHandler, OtxComChannel comChannel, String userRole) {
        LOGGER.debug("Querying list of semantics attributes for the given base variant: {}", comChannel.getComChannelName().getValue());
        OtxParameter channelParam = new OtxParameter();
        channelParam.setName("curComChannel");
        channelParam.setValue(comChannel);
        List<OtxParameter> parameterList = new ArrayList<>();
        parameterList.add(createStringParameter(USER_ROLE, userRole));
        parameterList.add(channelParam);
        try {
            List<OtxParameter> outputParameters = executionHandler.executeProcedure("com.eaapi.ApiFunctionsOfflineQueries", "GetSemanticAttributes", parameterList, null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    OtxList resultStructure = (OtxList) outputParameter.getValue();
                    return JsonConverter.toMap(resultStructure);
                }
            }
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The GetSemanticAttributes procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);

        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the resultStructure variable", e);
            throw new RuntimeServiceException("Could not get the value of the resultStructure variable" + comChannel.getComChannelName(), e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Unlike the Map-returning queries, this reads resultStructure as an OTX map from VDD name to
     * a list of session strings. Each entry becomes one VddSessionModel, tagged with the channel's
     * base and ECU variant names and the caller's sessionSource. An empty map yields an empty
     * list.
     */
    public static List<VddSessionModel> getVddSessions(IProcedureExecutionHandler executionHandler, OtxComChannel comChannel, String userRole, String sessionSource) {
        LOGGER.debug("Querying vdd sessions for the given base variant: {}", comChannel.getComChannelName().getValue());
        OtxParameter channelParam = new OtxParameter();
        channelParam.setName("curComChannel");
        channelParam.setValue(comChannel);
        List<OtxParameter> parameterList = new ArrayList<>();
        parameterList.add(createStringParameter(USER_ROLE, userRole));
        parameterList.add(channelParam);
        try {
            List<OtxParameter> outputParameters = executionHandler.executeProcedure("com.eaapi.ApiFunctionsOfflineQueries", "getSessionInfoforVDD", parameterList, null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    // Raw cast to OtxMap. The generic types are erased at runtime, so a map whose
                    // values are not lists of OtxString passes this line and fails only later,
                    // inside buildVddSessions.
                    OtxMap<OtxString, OtxList<OtxString>> resultStructure = (OtxMap) outputParameter.getValue();
                    String baseVariantName = comChannel.getComChannelName().getValue();
                    // The ECU variant name comes from the channel object, not from the procedure
                    // output. Every model in the returned list therefore carries the same base and
                    // ECU variant pair.
                    String ecuVariantName = comChannel.getComChannelEcuVariantName().getValue();
                    return buildVddSessions(baseVariantName, ecuVariantName, resultStructure, sessionSource);
                }
            }
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The getSessionInfoforVDD procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the resultStructure variable", e);
            throw new RuntimeServiceException("Could not get the value of the resultStructure variable" + comChannel.getComChannelName(), e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Each of the four Java booleans becomes an OtxBoolean under its own
     * isAcknowledge…AlarmMessage name, so the alarm categories are chosen independently. ecuName
     * and vddName appear only in the log line; the procedure receives just the channel, the four
     * flags and userRole.
     */
    @Override
    public Map<String, Object> acknowledgeDTC(IProcedureExecutionHandler procedureExecutionHandler, OtxComChannel channel, String ecuName, String vddName, boolean isErrorAlarm, boolean isInfoAlarm, boolean isServiceAlarm, boolean isWarningAlarm, String userRole) {
        LOGGER.info("Acknowledging DTC for link({}#{}#{})", channel, ecuName, vddName);
        OtxParameter curComChannel = createParameter("curComChannel", channel);
        // OtxBoolean.fromBoolean converts each flag. For example, isErrorAlarm=true with the other
        // three false sends TRUE only under isAcknowledgeErrorAlarmMessage and FALSE under the
        // other three names.
        OtxBoolean isErrorAckValue = OtxBoolean.fromBoolean(isErrorAlarm);
        OtxParameter isAcknowledgeErrorAlarmMessage = createParameter("isAcknowledgeErrorAlarmMessage", isErrorAckValue);
        OtxBoolean isInfoAckValue = OtxBoolean.fromBoolean(isInfoAlarm);
        OtxParameter isAcknowledgeInfoAlarmMessage = createParameter("isAcknowledgeInfoAlarmMessage", isInfoAckValue);
        OtxBoolean isServiceAckValue = OtxBoolean.fromBoolean(isServiceAlarm);
        OtxParameter isAcknowledgeServiceAlarmMessage = createParameter("isAcknowledgeServiceAlarmMessage", isServiceAckValue);
        OtxBoolean isWarningAckValue = OtxBoolean.fromBoolean(isWarningAlarm);
        OtxParameter isAcknowledgeWarningAlarmMessage = createParameter("isAcknowledgeWarningAlarmMessage", isWarningAckValue);

        // The list order differs from the order in which the parameters were built. Every entry
        // carries its own name, and the list is passed to the handler as it stands.
        List<OtxParameter> parameterList = new ArrayList<>();
        parameterList.add(createStringParameter(USER_ROLE, userRole));
        parameterList.add(isAcknowledgeWarningAlarmMessage);
        parameterList.add(isAcknowledgeServiceAlarmMessage);
        parameterList.add(isAcknowledgeInfoAlarmMessage);
        parameterList.add(isAcknowledgeErrorAlarmMessage);
        parameterList.add(curComChannel);
        try {
            List<OtxParameter> outputParameters = procedureExecutionHandler.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries", "AcknowledgeDTCs", parameterList, null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    OtxList resultStructure = (OtxList) outputParameter.getValue();
                    return JsonConverter.toMap(resultStructure);
                }
            }
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The AcknowledgeDTCs procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the resultStructure variable", e);
            throw new RuntimeServiceException("Could not get the value of the resultStructure variable" + channel.getComChannelName(), e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Runs ReadActiveDtc from the online query package with only userRole and the channel, and
     * returns the converted resultStructure. The start log line does not name the channel.
     */
    @Override
    public Map<String, Object> activeDtcs(IProcedureExecutionHandler procedureExecutionHandler, OtxComChannel basicLink, String userRole) {
        LOGGER.info("Querying activeDtc");
        // createParameter wraps any OtxValue, here the channel itself, under the given name.
        OtxParameter curComChannel = createParameter("curComChannel", basicLink);
        List<OtxParameter> parameterList = new ArrayList<>();
        parameterList.add(createStringParameter(USER_ROLE, userRole));
        parameterList.add(curComChannel);
        try {
            List<OtxParameter> outputParameters = procedureExecutionHandler.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries", "ReadActiveDtc", parameterList, null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    OtxList resultStructure = (OtxList) outputParameter.getValue();
                    LOGGER.debug("The variable is found({}) and being converted into json format", "resultStructure");
                    return JsonConverter.toMap(resultStructure);
                }
            }
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The ReadActiveDtc procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the resultStructure variable", e);
            throw new RuntimeServiceException("Could not get the value of the resultStructure variable" + basicLink.getComChannelName(), e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Converts the caller's IO-control structure into an OTX list of string maps and sends it as
     * inputResultStructure, together with the channel and the shared security flag. The
     * procedure's resultStructure is then converted back into a Map.
     */
    @Override
    public Map<String, Object> doIoControlShortTermAdjustment(IProcedureExecutionHandler procedureExecutionHandler, OtxComChannel basicLink, Map<String, Object> ioControlVddData, String userRole) {
        LOGGER.info("Doing short term adjustment for the given base variant: {} and vdd structure ({})", basicLink.getComChannelName().getValue(), ioControlVddData);
        OtxParameter curComChannel = createParameter("comChannel", basicLink);
        // The second argument to toOtxList is false here and in writeVDD, and true in
        // getSystemMatrix. The conversion runs before the try, so anything it throws reaches the
        // caller without being mapped to an ErrorCode.
        OtxList<OtxMap<OtxString, OtxString>> otxList = JsonConverter.toOtxList(ioControlVddData, false);
        OtxParameter resultStructureParam = createParameter("inputResultStructure", otxList);

        List<OtxParameter> parameterList = new ArrayList<>();
        parameterList.add(createStringParameter(USER_ROLE, userRole));
        parameterList.add(curComChannel);
        parameterList.add(resultStructureParam);
        // The same static flag object is shared by every call that adds it. Its value is whatever
        // the last constructor set, which is FALSE.
        parameterList.add(securityPerformFlagParam);
        try {
            List<OtxParameter> outputParameters = procedureExecutionHandler.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries", "IOControlShortTermAdjustment", parameterList, null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    OtxList resultStructure = (OtxList) outputParameter.getValue();
                    return JsonConverter.toMap(resultStructure);
                }
            }
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The IOControlShortTermAdjustment procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the resultStructure variable", e);
            throw new RuntimeServiceException("Could not get the value of the resultStructure variable" + basicLink.getComChannelName(), e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Schedules FlashUploadMain asynchronously and returns at once with the id of the Task the
     * handler hands back. The upload's outcome and outputs are not read here. sessionId is sent
     * under the input name sessionName.
     */
    @Override
    public String flashUploadWithFile(IProcedureExecutionHandler procedureExecutionHandler, OtxComChannel comChannel, String folderPath, String sessionId, String userRole) {
        LOGGER.info("Flash uploading folder ({}) with session name ({})", folderPath, sessionId);
        try {
            List<OtxParameter> parameterList = new ArrayList<>();
            OtxParameter folderPathParam = new OtxParameter();
            folderPathParam.setName("folderPath");
            folderPathParam.setValue(new OtxString(folderPath));
            parameterList.add(folderPathParam);

            OtxParameter sessionNameParam = new OtxParameter();
            sessionNameParam.setName("sessionName");
            sessionNameParam.setValue(new OtxString(sessionId));
            parameterList.add(sessionNameParam);
            OtxParameter channelParam = new OtxParameter();
            channelParam.setName("curComChannel");
            channelParam.setValue(comChannel);
            parameterList.add(channelParam);
            parameterList.add(createStringParameter(USER_ROLE, userRole));


            // No execution id is supplied, so the returned id is whatever the handler's Task
            // reports. The same value is written to the log and then returned.
            Task task = procedureExecutionHandler.executeProcedureAsync("com.eaapi.FlashUpload", "FlashUploadMain", parameterList, null);
            LOGGER.info("Flash uploading folder ({}) with session name ({}) - Status : ({})", folderPath, sessionId, task.getId());
            return task.getId();
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the OtxParameters", e);
            // This failure message joins the channel name, folder path and session id with '#', so
            // the three inputs can be told apart in logs.
            throw new RuntimeServiceException("Could not get the value of the OtxParameters" + comChannel.getComChannelName() + "#" + folderPath + "#" + sessionId, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Schedules the main procedure of the flash package with diagnostic session, flash session,
     * tester id, file path, channel and userRole, and returns the task id without waiting for the
     * flash to finish.
     */
    @Override
    public String flashWithFile(IProcedureExecutionHandler procedureExecutionHandler, OtxComChannel comChannel, String filePath, String diagnosticSession, String flashSession, String testerId, String userRole) {
        LOGGER.info("flashing with diagnostic session({}) and flash Session({}) from ({}) and testerAppId ({})", diagnosticSession, flashSession, comChannel.getComChannelName().getValue(), testerId);
        try {
            List<OtxParameter> parameterList = new ArrayList<>();
            OtxParameter ioDiagnosticSessionParam = new OtxParameter();
            // These input names, IP_DiagSession, IP_FlashSession and TesterAppID, are mixed case
            // with their own prefixes. Unlike the rest of the class they are passed exactly as
            // written, and the channel goes in as comChannel.
            ioDiagnosticSessionParam.setName("IP_DiagSession");
            ioDiagnosticSessionParam.setValue(new OtxString(diagnosticSession));
            parameterList.add(ioDiagnosticSessionParam);

            OtxParameter flashSessionParam = new OtxParameter();
            flashSessionParam.setName("IP_FlashSession");
            flashSessionParam.setValue(new OtxString(flashSession));
            parameterList.add(flashSessionParam);

            OtxParameter testerAppIDParam = new OtxParameter();
            testerAppIDParam.setName("TesterAppID");
            testerAppIDParam.setValue(new OtxString(testerId));
            parameterList.add(testerAppIDParam);

            OtxParameter filePathParam = new OtxParameter();
            filePathParam.setName("filePath");
            filePathParam.setValue(new OtxString(filePath));
            parameterList.add(filePathParam);

            OtxParameter channelParam = new OtxParameter();
            channelParam.setName("comChannel");
            channelParam.setValue(comChannel);
            parameterList.add(channelParam);
            parameterList.add(createStringParameter(USER_ROLE, userRole));


            // executeProcedureAsync hands back a Task rather than outputs. Only its id leaves this
            // method, so any progress must be followed through that id elsewhere.
            Task task = procedureExecutionHandler.executeProcedureAsync("com.eaapi.FlashMain", "main", parameterList, null);
            LOGGER.info("flashing with diagnostic session({}) and flash Session({}) from ({}) and testerAppId ({}) is scheduled for execution and the Flash Progress states or Flash Percentage percentage is ({})", diagnosticSession, flashSession, comChannel.getComChannelName().getValue(), testerId, task.getId());
            return task.getId();
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the OtxParameters", e);
            throw new RuntimeServiceException("Could not get the value of the OtxParameters" + comChannel.getComChannelName() + "#" + filePath + "#" + diagnosticSession + "#" + flashSession + testerId, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Queries IO-control data for one VDD in a given IO state. key is sent as ioVddName and
     * ioState as ioState, alongside the channel under comChannel, userRole and the shared security
     * flag.
     */
    @Override
    public Map<String, Object> getIOControlVddDataByComChannelAndIOState(IProcedureExecutionHandler executionHandler, OtxComChannel basicLink, String ioState, String key, String userRole) {
        LOGGER.info("Querying io control vdd data for the vdd: {} with the given logical Link: {} and IO state: {} ", key, basicLink.getComChannelName().getValue(), ioState);
        OtxParameter channelParam = new OtxParameter();
        channelParam.setName("comChannel");
        channelParam.setValue(basicLink);
        List<OtxParameter> parameterList = new ArrayList<>();
        parameterList.add(createStringParameter(USER_ROLE, userRole));
        parameterList.add(channelParam);
        parameterList.add(createStringParameter(IO_STATE, ioState));
        parameterList.add(channelParam);
        parameterList.add(createStringParameter(IO_VDD_NAME, key));
        parameterList.add(channelParam);
        parameterList.add(securityPerformFlagParam);

        try {
            // The result is read and converted like the other synchronous queries. An
            // OtxOutOfBoundsException produces a message that joins channel name, IO state and key
            // with '#'.
            List<OtxParameter> outputParameters = executionHandler.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries", "GetIOControlVddDataByComChannelAndStateData", parameterList, null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    OtxList resultStructure = (OtxList) outputParameter.getValue();
                    return JsonConverter.toMap(resultStructure);
                }
            }
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The getIOControlVddDataByComChannelAndStateData procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the resultStructure variable", e);
            throw new RuntimeServiceException("Could not get the value of the resultStructure variable" + basicLink.getComChannelName() + "#" + ioState + "#" + key, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Sends the channel under curComChannel_HMU and the bus identification structure converted
     * with toOtxList(…, true). Unlike most queries it checks the result for error markers before
     * converting it.
     */
    @Override
    public Map<String, Object> getSystemMatrix(IProcedureExecutionHandler procedureExecutionHandler, OtxComChannel baseLink, Map<String, Object> busIdentificationStructure, String userRole) {
        LOGGER.info("Querying system matrix for the given base variant: {} and bus identification structure: ({})", baseLink.getComChannelName().getValue(), busIdentificationStructure);
        OtxParameter hMUChannel = createParameter("curComChannel_HMU", baseLink);
        OtxList<OtxMap<OtxString, OtxString>> busIdentificationResult = JsonConverter.toOtxList(busIdentificationStructure, true);
        OtxParameter busIdentificationResultParam = createParameter("busIdentificationStructure", busIdentificationResult);

        List<OtxParameter> parameterList = new ArrayList<>();
        parameterList.add(createStringParameter(USER_ROLE, userRole));
        parameterList.add(hMUChannel);
        parameterList.add(busIdentificationResultParam);

        try {
            List<OtxParameter> outputParameters = procedureExecutionHandler.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries", "GetSystemMatrix", parameterList, null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    OtxList resultStructure = (OtxList) outputParameter.getValue();
                    // Any @error or @exception entry in resultStructure throws here, with that
                    // entry's text as the message, instead of returning a Map. A clean result
                    // continues to conversion.
                    checkResultErrors(resultStructure);
                    return JsonConverter.toMap(resultStructure);
                }
            }
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The getSessionInfoforVDD procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the resultStructure variable", e);
            throw new RuntimeServiceException("Could not get the value of the resultStructure variable" + baseLink.getComChannelName(), e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Runs ReadHistoricalDtc with userRole and the channel. It mirrors activeDtcs apart from the
     * procedure name and the messages.
     */
    @Override
    public Map<String, Object> historicDTCs(IProcedureExecutionHandler procdureExecutionHandler, OtxComChannel basicLink, String userRole) {
        LOGGER.info("Querying historicDtc");
        OtxParameter curComChannel = createParameter("curComChannel", basicLink);
        List<OtxParameter> parameterList = new ArrayList<>();
        parameterList.add(createStringParameter(USER_ROLE, userRole));
        parameterList.add(curComChannel);
        try {
            List<OtxParameter> outputParameters = procdureExecutionHandler.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries", "ReadHistoricalDtc", parameterList, null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    OtxList resultStructure = (OtxList) outputParameter.getValue();
                    LOGGER.debug("The variable is found({}) and being converted into json format", "resultStructure");
                    return JsonConverter.toMap(resultStructure);
                }
            }
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The ReadHistoricalDtc procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the resultStructure variable", e);
            throw new RuntimeServiceException("Could not get the value of the resultStructure variable" + basicLink.getComChannelName(), e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Schedules ReadMemoryByAddress_Single under the caller-supplied executionId and returns the
     * id of the Task the handler returns. Both exception types collapse into OPERATION_FAILED
     * here, unlike the VDD read, which maps OtxOutOfBoundsException separately.
     */
    @Override
    public String readFromMemory(IProcedureExecutionHandler procdureExecutionHandler, OtxComChannel basicLink, long memAddress, int memSize, String executionId, String userRole) {
        LOGGER.info("Reading data from memory");
        try {
            List<OtxParameter> parameterList = new ArrayList<>();
            OtxParameter channelParam = new OtxParameter();
            channelParam.setName("curComChannel");
            channelParam.setValue(basicLink);
            parameterList.add(channelParam);
            OtxParameter memAddressParam = new OtxParameter();
            memAddressParam.setName("memAddress");
            // Neither value is range-checked. A long address is wrapped whole in OtxInteger, and
            // the int size is passed to the same constructor, so a negative or zero size is sent
            // as given.
            memAddressParam.setValue(new OtxInteger(memAddress));
            parameterList.add(memAddressParam);
            OtxParameter memSizeParam = new OtxParameter();
            memSizeParam.setName("memSize");
            memSizeParam.setValue(new OtxInteger(memSize));
            parameterList.add(memSizeParam);
            parameterList.add(securityPerformFlagParam);
            parameterList.add(createStringParameter(USER_ROLE, userRole));


            Task task = procdureExecutionHandler.executeProcedureAsyncWithId("com.eaapi.ApiFunctionsOnlineQueries", "ReadMemoryByAddress_Single", parameterList, null, executionId);

            return task.getId();
        } catch (OtxOutOfBoundsException | TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        }
    }

    /**
     * Builds the same inputs as readFromMemory but asks the handler for a cyclic executable Task
     * and returns that Task object itself, not its id. The error path logs only the exception
     * message, without a stack trace.
     */
    @Override
    public Task readFromMemoryExecutable(IProcedureExecutionHandler procdureExecutionHandler, OtxComChannel basicLink, long memAddress, int memSize, String executionId, String userRole) {
        LOGGER.info("Reading data from memory");
        try {
            List<OtxParameter> parameterList = new ArrayList<>();
            OtxParameter channelParam = new OtxParameter();
            channelParam.setName("curComChannel");
            channelParam.setValue(basicLink);
            parameterList.add(channelParam);
            OtxParameter memAddressParam = new OtxParameter();
            memAddressParam.setName("memAddress");
            memAddressParam.setValue(new OtxInteger(memAddress));
            parameterList.add(memAddressParam);
            OtxParameter memSizeParam = new OtxParameter();
            memSizeParam.setName("memSize");
            memSizeParam.setValue(new OtxInteger(memSize));
            parameterList.add(memSizeParam);
            parameterList.add(securityPerformFlagParam);
            parameterList.add(createStringParameter(USER_ROLE, userRole));


            // The executionId is passed to getCyclicProcedureExecutable as the last argument, the
            // same position executeProcedureAsyncWithId uses for it in readFromMemory.
            return procdureExecutionHandler.getCyclicProcedureExecutable("com.eaapi.ApiFunctionsOnlineQueries", "ReadMemoryByAddress_Single", parameterList, null, executionId);
        } catch (OtxOutOfBoundsException | TaskException e) {
            LOGGER.error(e.getMessage());
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        }
    }

    /**
     * Synchronous counterpart of readFromMemory. It sends the same five inputs in a different list
     * order, blocks in executeProcedure, and returns the converted resultStructure.
     */
    @Override
    public Map<String, Object> readFromMemorySync(IProcedureExecutionHandler procdureExecutionHandler, OtxComChannel basicLink, long memAddress, int memSize, String userRole) {
        LOGGER.info("Reading data from memory with ({}) by address {} of size {} ", basicLink, memAddress, memSize);
        try {
            OtxParameter channelParam = new OtxParameter();
            channelParam.setName("curComChannel");
            channelParam.setValue(basicLink);
            OtxParameter memAddressParam = new OtxParameter();
            memAddressParam.setName("memAddress");
            memAddressParam.setValue(new OtxInteger(memAddress));
            OtxParameter memSizeParam = new OtxParameter();
            memSizeParam.setName("memSize");
            memSizeParam.setValue(new OtxInteger(memSize));

            List<OtxParameter> parameterList = new ArrayList<>();
            parameterList.add(createStringParameter(USER_ROLE, userRole));
            // The shared security flag is sent here as in the asynchronous variants. This is the
            // same static object, so all three memory reads see the same value.
            parameterList.add(securityPerformFlagParam);
            parameterList.add(memSizeParam);
            parameterList.add(memAddressParam);
            parameterList.add(channelParam);
            List<OtxParameter> outputParameters = procdureExecutionHandler.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries", "ReadMemoryByAddress_Single", parameterList, null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    OtxList resultStructure = (OtxList) outputParameter.getValue();
                    LOGGER.debug("The variable is found({}) and being converted into json format", "resultStructure");
                    return JsonConverter.toMap(resultStructure);
                }
            }
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The ReadMemoryByAddress procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (OtxOutOfBoundsException | TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        }
    }

    /**
     * Schedules ReadVddDataByVdd_Single for one VDD under the caller's executionId and returns the
     * id reported by the resulting Task. key is sent as vdd, and the channel as curComChannel.
     */
    @Override
    public String readVDD(IProcedureExecutionHandler procdureExecutionHandler, OtxComChannel basicLink, String key, String executionId, String userRole) {
        LOGGER.info("Reading vdds({}) data from ({})", key, basicLink);
        try {
            List<OtxParameter> parameterList = new ArrayList<>();
            OtxParameter vddParam = new OtxParameter();
            vddParam.setName("vdd");
            vddParam.setValue(new OtxString(key));
            parameterList.add(vddParam);
            OtxParameter channelParam = new OtxParameter();
            channelParam.setName("curComChannel");
            channelParam.setValue(basicLink);
            parameterList.add(channelParam);
            parameterList.add(securityPerformFlagParam);
            parameterList.add(createStringParameter(USER_ROLE, userRole));


            Task task = procdureExecutionHandler.executeProcedureAsyncWithId("com.eaapi.ApiFunctionsOnlineQueries", "ReadVddDataByVdd_Single", parameterList, null, executionId);
            // The log line prints the channel parameter object rather than the channel name,
            // followed by the Task's id.
            LOGGER.info("the request for reading vdds({}) data from ({}) is scheduled for execution and the execution id is {}", key, channelParam, task.getId());
            return task.getId();
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the OtxParameters", e);
            throw new RuntimeServiceException("Could not get the value of the OtxParameters" + basicLink.getComChannelName() + "#" + key, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Builds the same inputs as readVDD but returns the cyclic executable Task from the handler
     * instead of an id. Its log line prints the executionId argument, because task.getId() is not
     * read here.
     */
    @Override
    public Task readVDDExecutable(IProcedureExecutionHandler procdureExecutionHandler, OtxComChannel basicLink, String key, String executionId, String userRole) {
        LOGGER.info("Reading vdds({}) data from ({})", key, basicLink);
        try {
            List<OtxParameter> parameterList = new ArrayList<>();
            OtxParameter vddParam = new OtxParameter();
            vddParam.setName("vdd");
            vddParam.setValue(new OtxString(key));
            parameterList.add(vddParam);
            OtxParameter channelParam = new OtxParameter();
            channelParam.setName("curComChannel");
            channelParam.setValue(basicLink);
            parameterList.add(channelParam);
            parameterList.add(securityPerformFlagParam);
            parameterList.add(createStringParameter(USER_ROLE, userRole));


            Task task = procdureExecutionHandler.getCyclicProcedureExecutable("com.eaapi.ApiFunctionsOnlineQueries", "ReadVddDataByVdd_Single", parameterList, null, executionId);
            LOGGER.info("the request for reading vdds({}) data from ({}) is scheduled for execution and the execution id is {}", key, channelParam, executionId);
            return task;
        } catch (TaskException e) {
            LOGGER.error(e.getMessage());
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the OtxParameters");
            throw new RuntimeServiceException("Could not get the value of the OtxParameters" + basicLink.getComChannelName() + "#" + key, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Synchronous VDD read. It sends the same procedure and inputs as readVDD, blocks for the
     * outputs, and returns the converted resultStructure.
     */
    @Override
    public Map<String, Object> readVDDSync(IProcedureExecutionHandler procdureExecutionHandler, OtxComChannel basicLink, String key, String userRole) {
        LOGGER.info("Reading data synchronously with  vdds({}) data from ({})", key, basicLink);
        try {
            OtxParameter otxParameter = new OtxParameter();
            otxParameter.setName("vdd");
            otxParameter.setValue(new OtxString(key));
            OtxParameter channelParam = new OtxParameter();
            channelParam.setName("curComChannel");
            channelParam.setValue(basicLink);

            List<OtxParameter> parameterList = new ArrayList<>();
            parameterList.add(createStringParameter(USER_ROLE, userRole));
            parameterList.add(otxParameter);
            parameterList.add(securityPerformFlagParam);
            parameterList.add(channelParam);
            List<OtxParameter> outputParameters = procdureExecutionHandler.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries", "ReadVddDataByVdd_Single", parameterList, null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    OtxList resultStructure = (OtxList) outputParameter.getValue();
                    LOGGER.debug("The variable is found({}) and being converted into json format", "resultStructure");
                    return JsonConverter.toMap(resultStructure);
                }
            }
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The ReadVddDataByVdd procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the resultStructure variable", e);
            throw new RuntimeServiceException("Could not get the value of the resultStructure variable" + basicLink.getComChannelName() + "#" + key, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Five independent reset flags, error, info, service, status and warning, each become an
     * OtxBoolean input. activeDiagnosticSession and key appear only in the log line; the procedure
     * receives just the flags, the channel and userRole.
     */
    @Override
    public Map<String, Object> resetDTCsHistory(IProcedureExecutionHandler procdureExecutionHandler, OtxComChannel basicLink, String activeDiagnosticSession, String key, boolean isError, boolean isInfo, boolean isService, boolean isStatus, boolean isWarning, String userRole) {
        LOGGER.info("Resets DTC History for link({}#{}#{})", basicLink, activeDiagnosticSession, key);
        OtxParameter curComChannel = createParameter("curComChannel", basicLink);
        // Each Java boolean maps one to one. For example, isStatus=true alone sends TRUE only as
        // isResetStatus and FALSE under the other four names.
        OtxBoolean isErrorValue = OtxBoolean.fromBoolean(isError);
        OtxParameter isResetError = createParameter("isResetError", isErrorValue);
        OtxBoolean isInfoValue = OtxBoolean.fromBoolean(isInfo);
        OtxParameter isResetInfo = createParameter("isResetInfo", isInfoValue);
        OtxBoolean isServiceValue = OtxBoolean.fromBoolean(isService);
        OtxParameter isResetService = createParameter("isResetService", isServiceValue);
        OtxBoolean isStatusValue = OtxBoolean.fromBoolean(isStatus);
        OtxParameter isResetStatus = createParameter("isResetStatus", isStatusValue);
        OtxBoolean isWarningValue = OtxBoolean.fromBoolean(isWarning);
        OtxParameter isResetWarning = createParameter("isResetWarning", isWarningValue);

        List<OtxParameter> parameterList = new ArrayList<>();
        parameterList.add(createStringParameter(USER_ROLE, userRole));
        parameterList.add(isResetWarning);
        parameterList.add(isResetStatus);
        parameterList.add(isResetService);
        parameterList.add(isResetInfo);
        parameterList.add(isResetError);
        parameterList.add(curComChannel);
        try {
            List<OtxParameter> outputParameters = procdureExecutionHandler.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries", "ResetDTCHistory", parameterList, null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    OtxList resultStructure = (OtxList) outputParameter.getValue();
                    LOGGER.debug("The variable is found({}) and being converted into json format", "resultStructure");
                    return JsonConverter.toMap(resultStructure);
                }
            }
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The ResetDTCHistory procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the resultStructure variable", e);
            throw new RuntimeServiceException("Could not get the value of the resultStructure variable" + basicLink.getComChannelName(), e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Sends userRole and the channel under curComChannel_Main to ReadBusTopologyPhaseOne, and
     * returns the converted resultStructure describing what the procedure reports.
     */
    @Override
    public Map<String, Object> topologyScan(IProcedureExecutionHandler procedureExecutionHandler, OtxComChannel mainLink, String userRole) {
        LOGGER.info("Querying list of available devices");
        try {
            List<OtxParameter> parameterList = new ArrayList<>();
            parameterList.add(createStringParameter(USER_ROLE, userRole));
            OtxParameter curComChannelParameter = createParameter("curComChannel_Main", mainLink);
            parameterList.add(curComChannelParameter);
            // Here the list is built inside the try, and each parameter is appended right after it
            // is created.
            List<OtxParameter> outputParameters = procedureExecutionHandler.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries", "ReadBusTopologyPhaseOne", parameterList, null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    OtxList resultStructure = (OtxList) outputParameter.getValue();
                    LOGGER.debug("The variable is found({}) and being converted into json format", "resultStructure");
                    return JsonConverter.toMap(resultStructure);
                }
            }
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The ReadBusTopologyPhaseOne procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the resultStructure variable", e);
            throw new RuntimeServiceException("Could not get the value of the resultStructure variable" + mainLink.getComChannelName(), e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Writes a caller-supplied string to a memory address through WriteMemoryByAddress and returns
     * the converted resultStructure. memoryData is passed as an OtxString without any format
     * check, and the shared security flag is included.
     */
    @Override
    public Map<String, Object> writeIntoMemory(IProcedureExecutionHandler procdureExecutionHandler, OtxComChannel basicLink, long memAddress, String memoryData, String userRole) {
        LOGGER.info("Writing data into memory");
        try {
            OtxParameter channelParam = new OtxParameter();
            channelParam.setName("curComChannel");
            channelParam.setValue(basicLink);
            OtxParameter memAddreserParam = new OtxParameter();
            memAddreserParam.setName("memAddress");
            memAddreserParam.setValue(new OtxInteger(memAddress));
            OtxParameter memDataParam = new OtxParameter();
            memDataParam.setName("memData");
            memDataParam.setValue(new OtxString(memoryData));

            List<OtxParameter> parameterList = new ArrayList<>();
            parameterList.add(createStringParameter(USER_ROLE, userRole));
            parameterList.add(securityPerformFlagParam);
            parameterList.add(channelParam);
            parameterList.add(memAddreserParam);
            parameterList.add(memDataParam);
            // Both checked exception types from this block end up as OPERATION_FAILED. The
            // INVALID_OUTPUT_PARAMETER code is not used by this method.
            List<OtxParameter> outputParameters = procdureExecutionHandler.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries", "WriteMemoryByAddress", parameterList, null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    OtxList resultStructure = (OtxList) outputParameter.getValue();
                    LOGGER.info("Finished writing vdds");
                    return JsonConverter.toMap(resultStructure);
                }
            }
            // Unlike the other methods, no warning is logged before this throw. The only trace of
            // a missing output is the exception itself.
            throw new RuntimeServiceException("The WriteMemoryByAddress procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (OtxOutOfBoundsException | TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        }
    }

    /**
     * Converts the caller's VDD structure into an OTX list, sends it as readDataStructure with the
     * channel, userRole and security flag, and checks the returned structure for error markers
     * before converting it. The outcome is decided after the try, not inside the loop.
     */
    @Override
    public Map<String, Object> writeVDD(IProcedureExecutionHandler procdureExecutionHandler, Map<String, Object> vddStructure, OtxComChannel comChannel, String userRole) {
        LOGGER.info("Writing data into VDD");
        // Starts as null so that a missing output can be detected after the loop.
        // checkResultErrors turns null into NO_OUTPUT_PARAMETER.
        OtxList<OtxMap<OtxString, OtxString>> resultList = null;
        try {
            OtxList<OtxMap<OtxString, OtxString>> resultStructure = JsonConverter.toOtxList(vddStructure, false);
            OtxParameter resultStructureParam = new OtxParameter();
            resultStructureParam.setName("readDataStructure");
            resultStructureParam.setValue(resultStructure);
            OtxParameter channelParam = new OtxParameter();
            channelParam.setName("curComChannel");
            channelParam.setValue(comChannel);

            List<OtxParameter> parameterList = new ArrayList<>();
            parameterList.add(createStringParameter(USER_ROLE, userRole));
            parameterList.add(securityPerformFlagParam);
            parameterList.add(channelParam);
            parameterList.add(resultStructureParam);
            List<OtxParameter> outputParameters = procdureExecutionHandler.executeProcedure("com.eaapi.ApiFunctionsOnlineQueries", "WriteVddDataByReadStructure", parameterList, null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            // There is no early return. If two outputs share the name resultStructure, the later
            // one overwrites resultList and is the one checked and converted.
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    resultList = (OtxList) outputParameter.getValue();
                }
            }
        } catch (OtxOutOfBoundsException | TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        }
        // Runs outside the try, so its RuntimeServiceException for a missing output, or for an
        // @error or @exception entry, reaches the caller directly and is not wrapped as
        // OPERATION_FAILED.
        checkResultErrors(resultList);
        LOGGER.info("Finished writing vdds");
        return JsonConverter.toMap(resultList);
    }

    /**
     * Asks proc_GetActiveDiagSession for the channel's active diagnostic session and returns its
     * string value. It returns null when no output named activeDiagSession comes back. No userRole
     * is sent, and vin and key are used only for logging.
     */
    public static String getActiveSession(IProcedureExecutionHandler procdureExecutionHandler, OtxComChannel channel, String vin, String key) {
        LOGGER.debug("Calling the sequence to get active session for {}", channel.getComChannelName().getValue());
        OtxParameter channelParam = createParameter("curComChannel", channel);
        OtxRawType<OtxString> stringType = CoreTypes.String;
        // Builds the OTX type "list of string-to-string maps" and sends that type's default value
        // as the initial curResultStructure input, together with a result index of 0.
        var curResultStructure = OtxDataTypes.createGenericList(OtxDataTypes.createGenericMap(stringType, stringType));
        OtxParameter curResultStructure_param = createParameter("curResultStructure", curResultStructure.getDefaultValue());
        OtxParameter curResultIndex_param = createParameter("myResultIndex", new OtxInteger(0L));

        List<OtxParameter> parameterList = new ArrayList<>();
        parameterList.add(curResultIndex_param);
        parameterList.add(curResultStructure_param);
        parameterList.add(channelParam);

        List<OtxParameter> outputParameters;
        try {
            // Only TaskException is handled. The output scan below lies outside the try, so a
            // non-string activeDiagSession raises ClassCastException straight to the caller.
            outputParameters = procdureExecutionHandler.executeProcedure("com.utilities.Utilities_SecurityAccess", "proc_GetActiveDiagSession", parameterList, null);

        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        }

        for (OtxParameter outputParameter : outputParameters) {
            if (outputParameter.getName().equals("activeDiagSession")) {
                OtxString activeSession = (OtxString) outputParameter.getValue();
                LOGGER.info("Active session for link ({}#{}#{}) is found.", channel.getComChannelName().getValue(), vin, key);
                return activeSession.getValue();
            }
        }

        // An absent output yields null rather than an exception, unlike the Map queries, which
        // throw NO_OUTPUT_PARAMETER. Callers must test for null.
        return null;
    }

    /**
     * Offline lookup of one VDD's description. vddName is sent under the same name, with the
     * channel and userRole, and the converted resultStructure is returned.
     */
    public static Map<String, Object> getVddDescription(IProcedureExecutionHandler procdureExecutionHandler, OtxComChannel channel, String vddName, String userRole) {
        LOGGER.info("Querying vdd description for the given base variant: {} and vdd: {}", channel.getComChannelName().getValue(), vddName);
        OtxParameter channelParam = new OtxParameter();
        channelParam.setName("curComChannel");
        channelParam.setValue(channel);
        OtxParameter vddNameParam = new OtxParameter();
        vddNameParam.setName("vddName");
        vddNameParam.setValue(new OtxString(vddName));
        List<OtxParameter> parameterList = new ArrayList<>();
        parameterList.add(createStringParameter(USER_ROLE, userRole));
        parameterList.add(vddNameParam);
        parameterList.add(channelParam);
        try {
            List<OtxParameter> outputParameters = procdureExecutionHandler.executeProcedure("com.eaapi.ApiFunctionsOfflineQueries", "GetVddDescription", parameterList, null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    OtxList resultStructure = (OtxList) outputParameter.getValue();
                    return JsonConverter.toMap(resultStructure);
                }
            }
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The GetVddDescription procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the resultStructure variable", e);
            throw new RuntimeServiceException("Could not get the value of the resultStructure variable" + channel.getComChannelName(), e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Offline list of IO-control VDDs for the channel. Unlike most offline queries, the channel
     * goes in as comChannel. The result is converted like the others.
     */
    public static Map<String, Object> getIOControlVddListByComChannel(IProcedureExecutionHandler procedureExecutionHandler, OtxComChannel comChannel, String userRole) {
        LOGGER.debug("Querying vdd sessions for the given base variant: {}", comChannel.getComChannelName().getValue());
        OtxParameter channelParam = new OtxParameter();
        channelParam.setName("comChannel");
        channelParam.setValue(comChannel);
        List<OtxParameter> parameterList = new ArrayList<>();
        parameterList.add(createStringParameter(USER_ROLE, userRole));
        parameterList.add(channelParam);
        try {
            List<OtxParameter> outputParameters = procedureExecutionHandler.executeProcedure("com.eaapi.ApiFunctionsOfflineQueries", "GetIOControlVddListByComChannel", parameterList, null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    OtxList resultStructure = (OtxList) outputParameter.getValue();
                    return JsonConverter.toMap(resultStructure);
                }
            }
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The getSessionInfoforVDD procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the resultStructure variable", e);
            throw new RuntimeServiceException("Could not get the value of the resultStructure variable" + comChannel.getComChannelName(), e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Fetches the structure of one VDD for the channel's base variant. Like the metadata query it
     * always sends includeTextTables as TRUE and the VDD id as vdd, and it returns the converted
     * resultStructure.
     */
    public static Map<String, Object> getVddStructureByVddAndBaseVariant(IProcedureExecutionHandler procedureExecutionHandler, String vdd, OtxComChannel channel, String userRole) {
        LOGGER.debug("Getting VDD structure for link: {}", channel.getComChannelName().getValue());
        try {
            OtxParameter includeTextTables = new OtxParameter();
            includeTextTables.setName("includeTextTables");
            includeTextTables.setValue(OtxBoolean.TRUE);
            OtxParameter vddName = new OtxParameter();
            vddName.setName("vdd");
            vddName.setValue(new OtxString(vdd));
            OtxParameter curComChannel = new OtxParameter();
            curComChannel.setName("curComChannel");
            curComChannel.setValue(channel);
            List<OtxParameter> parameterList = new ArrayList<>();
            parameterList.add(createStringParameter(USER_ROLE, userRole));
            parameterList.add(includeTextTables);
            parameterList.add(vddName);
            parameterList.add(curComChannel);
            List<OtxParameter> outputParameters = procedureExecutionHandler.executeProcedure("com.eaapi.ApiFunctionsOfflineQueries", "GetVddStructureByVddAndBaseVariant_Offline", parameterList, null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    OtxList resultStructure = (OtxList) outputParameter.getValue();
                    LOGGER.debug("The variable is found({}) and being converted into json format", "resultStructure");
                    return JsonConverter.toMap(resultStructure);
                }
            }
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The GetVddStructureByVddAndBaseVariant_Offline procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the resultStructure variable", e);
            throw new RuntimeServiceException("Could not get the value of the resultStructure variable" + channel.getComChannelName() + "#" + vdd, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Lists the flash sessions for the channel. The base variant name is read once up front and
     * reused in both log lines and in the out-of-bounds error message.
     */
    public static Map<String, Object> getFlashSessions(IProcedureExecutionHandler procedureExecutionHandler, OtxComChannel channel, String userRole) {
        String baseVariant = channel.getComChannelName().getValue();
        LOGGER.debug("Start: flashSessions for link: {}", baseVariant);
        OtxParameter curComChannel = new OtxParameter();
        curComChannel.setName("curComChannel");
        curComChannel.setValue(channel);
        List<OtxParameter> parameterList = new ArrayList<>();
        parameterList.add(createStringParameter(USER_ROLE, userRole));
        parameterList.add(curComChannel);
        try {
            List<OtxParameter> outputParameters = procedureExecutionHandler.executeProcedure("com.eaapi.ApiFunctionsOfflineQueries", "GetFlashSessionsForLogicalLink", parameterList, null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    OtxList resultStructure = (OtxList) outputParameter.getValue();
                    LOGGER.debug("End: flashSessions for link: {}", baseVariant);
                    return JsonConverter.toMap(resultStructure);
                }
            }
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The GetFlashSessionsForLogicalLinks procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the resultStructure variable", e);
            throw new RuntimeServiceException("Could not get the value of the resultStructure variable" + baseVariant, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Returns base-variant names from an offline procedure that receives no inputs, so no userRole
     * is sent. The output is flattened by extractNames instead of being converted to a Map.
     */
    public static List<String> getEcuList(IProcedureExecutionHandler procedureExecutionHandler) {
        LOGGER.info("Scanning available ECUs");
        try {
            // No inputs at all: an immutable empty list from Collections.emptyList is passed to
            // the handler.
            List<OtxParameter> outputParameters = procedureExecutionHandler.executeProcedure("com.eaapi.ApiFunctionsOfflineQueries", "GetBaseVariantList_Offline", Collections.emptyList(), null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    OtxList<OtxMap<OtxString, OtxString>> resultStructure = (OtxList) outputParameter.getValue();
                    return extractNames(resultStructure);
                }
            }
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The GetEcuList procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the resultStructure variable.", e);
            throw new RuntimeServiceException("Could not get the value of the resultStructure variable." + " availableOfflineECUs", e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * The first call runs GetVersionInformation, adds runtime details and stores the result in
     * Initialization. Later calls return whatever Initialization then holds, without running the
     * procedure again.
     */
    public static Map<String, Object> getVersionInformation(IProcedureExecutionHandler procedureExecutionHandler) {
        // Cached path. Once any delivery info is stored, the handler argument is not used at all,
        // so the version data reflects what was stored first.
        if (Initialization.getDeliveryInfo() != null) {
            LOGGER.info("Querying otx, odx and java job version");
            return Initialization.getDeliveryInfo();
        } else {
            LOGGER.info("Querying otx, odx and java job version");

            try {
                List<OtxParameter> outputParameters = procedureExecutionHandler.executeProcedure("com.eaapi.ApiFunctionsOfflineQueries", "GetVersionInformation", Collections.emptyList(), null);
                LOGGER.debug("Looking for output variable: {}", "resultStructure");
                for (OtxParameter outputParameter : outputParameters) {
                    if (outputParameter.getName().equals("resultStructure")) {
                        OtxList resultStructure = (OtxList) outputParameter.getValue();
                        LOGGER.debug("The variable is found({}) and being converted into json format", "resultStructure");
                        Map<String, Object> resultMap = JsonConverter.toMap(resultStructure);
                        // addSystemInfo builds a new map containing the procedure's entries plus
                        // runtime and server details. It also caches that map when nothing is
                        // cached yet.
                        return addSystemInfo(resultMap);
                    }
                }
                LOGGER.warn("Output variable is not found: {}", "resultStructure");
                throw new RuntimeServiceException("The GetVersionInformation procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
            } catch (TaskException e) {
                LOGGER.error(e.getMessage(), e);
                throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
            } catch (OtxOutOfBoundsException e) {
                LOGGER.error("Could not get the value of the resultStructure variable", e);
                throw new RuntimeServiceException("Could not get the value of the resultStructure variable" + "deliveryInfo", e, ErrorCode.INVALID_OUTPUT_PARAMETER);
            }
        }
    }

    /**
     * Offline list of ECU variants for the channel's base variant. The channel is the only input,
     * and no userRole is sent.
     */
    public static Map<String, Object> getEcuVariantsByBaseVariant(IProcedureExecutionHandler procedureExecutionHandler, OtxComChannel channel) {
        LOGGER.debug("Querying list of available ECU Variants for the given base variant: {}", channel.getComChannelName().getValue());
        OtxParameter channelParam = new OtxParameter();
        channelParam.setName("curComChannel");
        channelParam.setValue(channel);
        List<OtxParameter> parameterList = new ArrayList<>();
        parameterList.add(channelParam);
        try {
            List<OtxParameter> outputParameters = procedureExecutionHandler.executeProcedure("com.eaapi.ApiFunctionsOfflineQueries", "GetEcuVariantListByBaseVariant_Offline", parameterList, null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    OtxList resultStructure = (OtxList) outputParameter.getValue();
                    return JsonConverter.toMap(resultStructure);
                }
            }
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The GetEcuVariantListByBaseVariant procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the resultStructure variable", e);
            throw new RuntimeServiceException("Could not get the value of the resultStructure variable" + channel.getComChannelName(), e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Runs proc_SecurityAccessForWebAPI for a data-read service on one VDD. As with the memory
     * variant, it returns nothing and reads no outputs; success means only that no TaskException
     * occurred.
     */
    public static void securityAccessForReadingVdd(IProcedureExecutionHandler procedureExecutionHandler, OtxComChannel channel, String vddName, String userRole) {
        LOGGER.info("Calling security access for reading vdd({}) data from ({})", vddName, channel.getComChannelName().getValue());
        try {
            OtxParameter vddNameParam = new OtxParameter();
            vddNameParam.setName("vddName");
            vddNameParam.setValue(new OtxString(vddName));
            OtxParameter serviceNameParam = new OtxParameter();
            serviceNameParam.setName("diagServiceName");
            // A fixed service-name literal is passed unchanged. It differs from the one sent by
            // securityAccessForReadingMemory.
            serviceNameParam.setValue(new OtxString("DS_ReadDataByIdent"));
            OtxParameter channelParam = new OtxParameter();
            channelParam.setName("comChannel");
            channelParam.setValue(channel);
            List<OtxParameter> parameterList = new ArrayList<>();
            parameterList.add(createStringParameter(USER_ROLE, userRole));
            parameterList.add(channelParam);
            parameterList.add(serviceNameParam);
            parameterList.add(vddNameParam);
            procedureExecutionHandler.executeProcedure("com.utilities.Utilities_SecurityAccess", "proc_SecurityAccessForWebAPI", parameterList, null);
            LOGGER.info("Finished calling security access for reading vdd({}) data from ({})", vddName, channel.getComChannelName().getValue());
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        }
    }

    /**
     * Offline list of use cases for the channel's base variant. This is the only call that sends
     * the VIN, as a string parameter.
     */
    public static Map<String, Object> getAvailableUseCases(IProcedureExecutionHandler procedureExecutionHandler, OtxComChannel channel, String userRole, String vin) {
        LOGGER.debug("Querying list of available use cases for the given base variant: {}", channel.getComChannelName().getValue());
        OtxParameter curComChannel = new OtxParameter();
        curComChannel.setName("curComChannel");
        curComChannel.setValue(channel);
        List<OtxParameter> parameterList = new ArrayList<>();
        parameterList.add(createStringParameter(USER_ROLE, userRole));
        parameterList.add(curComChannel);
        parameterList.add(createStringParameter(VIN, vin));
        try {
            List<OtxParameter> outputParameters = procedureExecutionHandler.executeProcedure("com.eaapi.ApiFunctionsOfflineQueries", "GetAvailableUseCasesByBaseVariant_Offline", parameterList, null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    OtxList resultStructure = (OtxList) outputParameter.getValue();
                    return JsonConverter.toMap(resultStructure);
                }
            }
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The GetAvailableUseCasesForBaseVariant procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the resultStructure variable", e);
            // The failure message joins the channel name and the VIN with '#'.
            throw new RuntimeServiceException("Could not get the value of the resultStructure variable" + channel.getComChannelName() + "#" + vin, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Flattens a list of string maps into the values of every key that begins with "name". For
     * example, [{name: A, id: 1}, {name: B}] gives [A, B]. Order follows the list and then each
     * map's own iteration order. An empty list gives an empty result.
     */
    private static List<String> extractNames(OtxList<OtxMap<OtxString, OtxString>> resultStructure) {
        List<String> ecuNameList = new ArrayList<>();
        for (OtxMap<OtxString, OtxString> map : resultStructure.getListValue()) {
            for (Map.Entry<OtxString, OtxString> entry : map.getMapValue().entrySet()) {
                // startsWith, not equals: keys such as "name" and "nameX" both match, so a single
                // map can contribute several values. A map with no such key contributes nothing.
                if (entry.getKey().getValue().startsWith("name")) {
                    ecuNameList.add(entry.getValue().getValue());
                }
            }
        }
        return ecuNameList;
    }


    /**
     * Offline list of VDDs for one use case on the channel's base variant. key is sent as
     * useCaseName and useCaseType under its own name, with the channel and userRole.
     */
    public static Map<String, Object> getAvailableVddsForUseCase(IProcedureExecutionHandler procedureExecutionHandler, String key, String useCaseType, OtxComChannel channel, String userRole) {
        LOGGER.info("Querying list of vdd's for the given base variant: {} and use case: {}", channel.getComChannelName().getValue(), key);
        OtxParameter useCaseName = new OtxParameter();
        useCaseName.setName("useCaseName");
        useCaseName.setValue(new OtxString(key));
        OtxParameter useCaseTypeParam = new OtxParameter();
        useCaseTypeParam.setName("useCaseType");
        useCaseTypeParam.setValue(new OtxString(useCaseType));
        OtxParameter curComChannel = new OtxParameter();
        curComChannel.setName("curComChannel");
        curComChannel.setValue(channel);

        List<OtxParameter> parameterList = new ArrayList<>();
        parameterList.add(createStringParameter(USER_ROLE, userRole));
        parameterList.add(useCaseName);
        parameterList.add(useCaseTypeParam);
        parameterList.add(curComChannel);
        try {
            List<OtxParameter> outputParameters = procedureExecutionHandler.executeProcedure("com.eaapi.ApiFunctionsOfflineQueries", "GetAvailableVddsForUseCaseByBaseVariant_Offline", parameterList, null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter outputParameter : outputParameters) {
                if (outputParameter.getName().equals("resultStructure")) {
                    OtxList resultStructure = (OtxList) outputParameter.getValue();
                    return JsonConverter.toMap(resultStructure);
                }
            }
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The GerAvailableVDDsForUseCaseAndBaseVariant procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the resultStructure variable", e);
            throw new RuntimeServiceException("Could not get the value of the resultStructure variable" + channel.getComChannelName() + "#" + key + "#" + useCaseType, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }

    /**
     * Runs proc_GetSecurityAccessMain with the requested diagnostic session and returns the
     * procedure's isEcuUnlocked value. No userRole is sent, and vin and key appear only in the
     * log.
     */
    public static boolean restoreSession(IProcedureExecutionHandler procdureExecutionHandler, OtxComChannel channel, String vin, String key, String session) {
        LOGGER.info("Calling the sequence to restore the session for {} to {}", channel.getComChannelName().getValue(), session);
        OtxParameter channelParam = createParameter("comChannel", channel);
        OtxRawType<OtxString> stringType = CoreTypes.String;
        var curResultStructure = OtxDataTypes.createGenericList(OtxDataTypes.createGenericMap(stringType, stringType));
        // These input names differ from getActiveSession's: the list goes in as resultStructure
        // and the index as myRsultIndex. Both are sent exactly as written, with the index starting
        // at 0.
        OtxParameter curResultStructure_param = createParameter("resultStructure", curResultStructure.getDefaultValue());
        OtxParameter curResultIndex_param = createParameter("myRsultIndex", new OtxInteger(0L));
        OtxParameter sessionParam = createParameter("diagnosticSession", new OtxString(session));
        List<OtxParameter> parameterList = new ArrayList<>();
        parameterList.add(sessionParam);
        parameterList.add(curResultIndex_param);
        parameterList.add(curResultStructure_param);
        parameterList.add(channelParam);

        List<OtxParameter> outputParameters;
        try {
            outputParameters = procdureExecutionHandler.executeProcedure("com.utilities.Utilities_SecurityAccess", "proc_GetSecurityAccessMain", parameterList, null);

        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        }

        for (OtxParameter outputParameter : outputParameters) {
            if (outputParameter.getName().equals("isEcuUnlocked")) {
                OtxBoolean isEcuUnlocked = (OtxBoolean) outputParameter.getValue();
                LOGGER.trace("Session is restored for link ({}#{}#{}) to {}", channel.getComChannelName().getValue(), vin, key, session);
                // Returns the OTX boolean's value as is. The trace line is written whether that
                // value is true or false.
                return isEcuUnlocked.getValue();
            }
        }

        // A missing isEcuUnlocked output is reported as false, so callers cannot tell it apart
        // from a false result.
        return false;
    }

    /**
     * Builds one model per map entry, with the key's string as the VDD name and one chosen session
     * level. Entry order follows the OTX map's iteration order. An empty map returns an empty
     * list.
     */
    private static List<VddSessionModel> buildVddSessions(String baseVariantName, String ecuVariantName, OtxMap<OtxString, OtxList<OtxString>> sessions, String sessionSource) {
        Map<OtxString, OtxList<OtxString>> session = sessions.getMapValue();
        List<VddSessionModel> vddSessions = new ArrayList<>();
        for (Map.Entry<OtxString, OtxList<OtxString>> vdd : session.entrySet()) {
            // Null strings and strings that map to a null level are dropped. The rest are sorted
            // by SessionLevel's natural order and the first, lowest one is kept. For example, if
            // two strings map to levels A and B and A sorts first, the model gets A. An empty or
            // all-dropped list falls back to SessionLevel.DEFAULT.
            SessionLevel sessionLevel = vdd.getValue().getListValue().stream().filter(Objects::nonNull).map(ProcedureSequences::toSessionLevel).filter(Objects::nonNull).sorted().findFirst().orElse(SessionLevel.DEFAULT);
            vddSessions.add(new VddSessionModel(baseVariantName, ecuVariantName, vdd.getKey().getValue(), sessionLevel.getValue(), sessionSource));
        }
        return vddSessions;
    }

    /**
     * The string value goes straight to SessionLevel.fromString. buildVddSessions drops any null
     * this returns.
     */
    private static SessionLevel toSessionLevel(OtxString session) {
        return SessionLevel.fromString((session.getValue()));
    }

    /**
     * Generic builder for a named parameter holding any OtxValue. Despite the local variable's
     * name, it is used for channels, booleans, lists and strings alike.
     */
    private static OtxParameter createParameter(String name, OtxValue value) {
        OtxParameter channelParam = new OtxParameter();
        channelParam.setName(name);
        channelParam.setValue(value);
        return channelParam;
    }

    /**
     * Copies the procedure's map so the caller's map is not modified, then adds six runtime
     * entries. An entry with the same key from the procedure result is overwritten by these
     * values.
     */
    private static Map<String, Object> addSystemInfo(Map<String, Object> resultMap) {
        Map<String, Object> modifiedMap = new HashMap<>(resultMap);
        modifiedMap.put("Runtime Manager", Initialization.getRunner().getRuntimeManagerLocal().getVersion());
        // The same server version string is stored under both "Runtime" and "Transformator". The
        // runtime manager version comes from the runner held by Initialization.
        In2sMCDVersion version = In2sMCDServer.JALSAZO_MCD_SERVER_VERSION;
        modifiedMap.put("Runtime", version.toString());
        modifiedMap.put("Transformator", version.toString());
        modifiedMap.put("PDU API ini filepath", In2sMCDServerApi.getPduApiIniFilePath());
        modifiedMap.put("Project path", In2sMCDServerApi.getProjectPath());
        modifiedMap.put("Runtime Simulation filepath", In2sMCDServerApi.getSimulationFilePath());
        // Only the first map stored is kept. A later call that reaches this point still returns
        // its own new map but leaves the cached one in place.
        if (Initialization.getDeliveryInfo() == null) {
            Initialization.setDeliveryInfo(modifiedMap);
        }
        return modifiedMap;
    }

    /**
     * Shared result check. A null list means the output was missing and throws
     * NO_OUTPUT_PARAMETER. Otherwise, the first map entry whose key marks an error aborts with
     * that entry's value as the message. A list with no marker keys returns normally.
     */
    private static void checkResultErrors(OtxList<OtxMap<OtxString, OtxString>> resultList) {
        if (resultList == null) {
            LOGGER.debug("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("Output variable is not found: {}: resultStructure", ErrorCode.NO_OUTPUT_PARAMETER);
        }
        for (OtxMap<OtxString, OtxString> resultMap : resultList.getListValue()) {
            for (Map.Entry<OtxString, OtxString> mapEntries : resultMap.getMapValue().entrySet()) {
                String key = mapEntries.getKey().getValue();
                // Matches the two marker keys exactly and case-sensitively. For example, [{status:
                // ok}, {@error: timeout}] passes the first map and then throws with the message
                // "timeout". This constructor is given no ErrorCode.
                if (key.equals("@error") || key.equals("@exception")) {
                    throw new RuntimeServiceException(mapEntries.getValue().getValue());
                }
            }
        }
    }


    /**
     * Wraps a Java string in a new OtxString under the given name. Most userRole, VIN, ioState and
     * ioVddName inputs are built this way.
     */
    private static OtxParameter createStringParameter(String name, String value) {
        OtxParameter parameter = new OtxParameter();
        parameter.setName(name);
        parameter.setValue(new OtxString(value));
        return parameter;
    }
}
