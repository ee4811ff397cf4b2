/*
 * Abstract OtxResultListener that turns the execution results stored under an execution id into
 * Result maps and hands each one to streamResult, which subclasses implement. On each notification
 * it reads the cancel cache once and fetches the executions from the procedure execution handler.
 * A "resultStructure" parameter (an OtxList of string maps) is converted through JsonConverter
 * regardless of status. Executions without one use their converted value. The cache and handler
 * are public final fields shared with subclasses; ResultStream overrides onNewResult with its own
 * parameter handling.
 */
package com.quaterio.diagnostic.zenbetor.listeners;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.otx.runner.OtxResultListener;
import com.quaterio.diagnostic.otx.runner.exceptions.TaskException;
import com.quaterio.diagnostic.otx.runner.model.ExecutionResult;
import com.quaterio.diagnostic.otx.runner.services.IProcedureExecutionHandler;
import com.quaterio.diagnostic.otx.runner.threadpool.ExecutionStatus;
import com.quaterio.diagnostic.zenbetor.exception.RuntimeServiceException;
import com.quaterio.diagnostic.zenbetor.model.Result;
import com.quaterio.diagnostic.zenbetor.util.CanceledCyclicReadCache;
import com.quaterio.diagnostic.zenbetor.util.JsonConverter;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.executor.api.data.OtxParameter;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ResultStreamService implements OtxResultListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(ResultStreamService.class);
    /**
     * Set once in the constructor and consulted at the start of each onNewResult call.
     */
    public final CanceledCyclicReadCache canceledCyclicReadCache;
    public final IProcedureExecutionHandler procedureExecutionHandler;

    public ResultStreamService(IProcedureExecutionHandler procedureExecutionHandler, CanceledCyclicReadCache canceledCyclicReadCache) {
        this.canceledCyclicReadCache = canceledCyclicReadCache;
        this.procedureExecutionHandler = procedureExecutionHandler;
    }

    /**
     * Executions with status ENDED get null, so nothing is streamed. Others get a FAILURE result
     * whose data is the exception's map, or a new map when that is null, with the message added
     * under "FailureReason". A null execution gives index 0 and no type.
     */
    private Result<Map<String, Object>> createErrorResult(Result<Map<String, Object>> flashSessionsResult, RuntimeServiceException e, String executionId, ExecutionResult sequenceExecution) {
        Result<Map<String, Object>> result = flashSessionsResult;
        // executions that ended normally get no error result
        if (sequenceExecution == null || sequenceExecution.getStatus() != ExecutionStatus.ENDED) {
            Map<String, Object> data = e.getData() != null ? e.getData() : new HashMap<String, Object>();
            data.put("FailureReason", e.getMessage());
            result.setData(data);
            result.setDate(new Date());
            result.setRequestId(extractExecutionId(executionId));
            result.setStatus(Result.Status.FAILURE);
            result.setCycle(extractCycle(executionId));
            result.setIndex(sequenceExecution != null ? sequenceExecution.getIndex() : 0);
            if (sequenceExecution != null) {
                result.setType(MessageFormat.format("{0}.{1}", sequenceExecution.getNamespace(), sequenceExecution.getSequence()));
            }
        } else {
            result = null;
        }
        return result;
    }

    /**
     * "run#2" gives 2, "run" gives 1, and a leading '#' also gives 1. A non-numeric suffix throws
     * NumberFormatException.
     */
    private static int extractCycle(String requestId) {
        int separatorIndex = requestId.indexOf('#');
        return separatorIndex > 0 ? Integer.parseInt(requestId.substring(separatorIndex + 1)) : 1;
    }

    /**
     * "run#2" gives "run"; ids without '#' after index 0 come back unchanged.
     */
    public static String extractExecutionId(String requestId) {
        int separatorIndex = requestId.indexOf('#');
        return separatorIndex > 0 ? requestId.substring(0, separatorIndex) : requestId;
    }

    /**
     * Lookups build fresh OtxString keys, so they match only if OtxString equality compares the
     * text. Only the first map in the list is read.
     */
    private void setVddNameAndLogicalLinkName(Result<Map<String, Object>> result, OtxList<OtxMap<OtxString, OtxString>> resultStructure) {
        if (resultStructure != null) {
            List<OtxMap<OtxString, OtxString>> list = resultStructure.getListValue();
            if (!list.isEmpty()) {
                Map<OtxString, OtxString> map = list.get(0).getMapValue();
                if (map.containsKey(new OtxString("ecu"))) {
                    // * ecu maps to logical link name.
                    result.setLogicalLink(map.get(new OtxString("ecu")).getValue());
                }
                if (map.containsKey(new OtxString("request_parameter_value"))) {
                    // * request_parameter_value holds the vdd name.
                    result.setVdd(map.get(new OtxString("request_parameter_value")).getValue());
                }
            }
        }
    }

    @Override
    public void onNewResult(String executionId) {
        boolean canceledId = canceledCyclicReadCache.isCanceled(executionId);
        List<ExecutionResult> sequenceExecutions = Collections.emptyList();
        try {
            sequenceExecutions = procedureExecutionHandler.getResult(executionId);
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
        }
        for (ExecutionResult sequenceExecution : sequenceExecutions) {
            if (!canceledId || sequenceExecution.getStatus().equals(ExecutionStatus.CANCELLED)) {
                boolean found = false;
                for (OtxParameter parameter : sequenceExecution.getParameters()) {
                    // Unlike the ResultStream version, this matches regardless of execution
                    // status. Each "resultStructure" parameter streams its own Result.
                    if (parameter.getName().equals("resultStructure")) {
                        found = true;
                        try {
                            // Unchecked cast: a value that is not an OtxList throws
                            // ClassCastException, which is not caught here.
                            OtxList<OtxMap<OtxString, OtxString>> resultStructure = (OtxList<OtxMap<OtxString, OtxString>>) parameter.getValue();
                            Result<Map<String, Object>> result = new Result<>();
                            try {
                                setVddNameAndLogicalLinkName(result, resultStructure);
                                result.setData(JsonConverter.toMap(resultStructure));
                                result.setDate(sequenceExecution.getDate());
                                result.setStatus(Result.Status.valueOf(sequenceExecution.getStatus().name()));
                                result.setRequestId(extractExecutionId(executionId));
                                result.setCycle(extractCycle(executionId));
                                result.setIndex(sequenceExecution.getIndex());
                                result.setType(MessageFormat.format("{0}.{1}", sequenceExecution.getNamespace(), sequenceExecution.getSequence()));
                            } catch (RuntimeServiceException e) {
                                LOGGER.error(String.format("execution with id {%s} failed with reason: %s",extractExecutionId(executionId),e.getMessage()), e);
                                // Yields null for ENDED executions, so their conversion failures
                                // are only logged. Other statuses stream a FAILURE result.
                                result = createErrorResult(result, e, executionId, sequenceExecution);
                            }
                            if (result != null) {
                                streamResult(result);
                            }
                        } catch (OtxOutOfBoundsException e) {
                            LOGGER.error(e.getMessage(), e);
                        }
                    }
                }
                // Fallback for executions without a "resultStructure" parameter, built from the
                // execution's converted value.
                if (!found) {
                    Result<Map<String, Object>> result = new Result<>();
                    try {
                        result.setData(sequenceExecution.getConvertedValue());
                        result.setDate(sequenceExecution.getDate());
                        result.setStatus(Result.Status.valueOf(sequenceExecution.getStatus().name()));
                        result.setRequestId(extractExecutionId(executionId));
                        result.setIndex(sequenceExecution.getIndex());
                        result.setCycle(extractCycle(executionId));
                        result.setType(MessageFormat.format("{0}.{1}", sequenceExecution.getNamespace(), sequenceExecution.getSequence()));
                    } catch (RuntimeServiceException e) {
                        LOGGER.error(e.getMessage(), e);
                        // With no execution passed, a failure result is always produced and
                        // streamed.
                        result = createErrorResult(result, e, executionId, null);
                    }
                    if (result != null) {
                        streamResult(result);
                    }
                }
            }
        }
    }

    /**
     * Called once for each Result built. The subclass decides how it is delivered.
     */
    public abstract void streamResult(Result result);
}
