/*
 * Turns finished OTX executions into Result objects and fans them out to registered ResultListener
 * instances. When onNewResult fires with a request id, it fetches that id's ExecutionResult list
 * from the procedure execution handler. It skips entries of a canceled cyclic read unless the
 * entry itself is CANCELLED. It then builds one Result per "diagResponse" parameter of an ENDED
 * execution, parsed through PrimitiveResultParser, or else one Result from the execution's
 * converted value. A request id may carry a "#cycle" suffix, which is split into the result's
 * request id and cycle number.
 */
package com.quaterio.diagnostic.zenbetor.listeners;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.otx.runner.exceptions.TaskException;
import com.quaterio.diagnostic.otx.runner.model.ExecutionResult;
import com.quaterio.diagnostic.otx.runner.services.IProcedureExecutionHandler;
import com.quaterio.diagnostic.otx.runner.threadpool.ExecutionStatus;
import com.quaterio.diagnostic.zenbetor.exception.RuntimeServiceException;
import com.quaterio.diagnostic.zenbetor.interfaces.ResultListener;
import com.quaterio.diagnostic.zenbetor.model.Result;
import com.quaterio.diagnostic.zenbetor.util.CanceledCyclicReadCacheImpl;
import com.quaterio.diagnostic.zenbetor.util.ServiceResultConverter;
import com.quaterio.diagnostic.zenbetor.util.PrimitiveResultParser;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.executor.api.data.OtxParameter;
import com.quaterio.rtmanager.otx.diagCom.values.DiagServiceWrapper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResultStream extends ResultStreamService {
    /**
     * Obtained for ResultStreamService.class, so this class's log entries appear under the
     * parent's name.
     */
    private static final Logger logger = LoggerFactory.getLogger(ResultStreamService.class);
    /**
     * A HashSet, so each listener is registered at most once and is notified in no defined order.
     */
    private Set<ResultListener> listeners;

    public ResultStream(IProcedureExecutionHandler procedureExecutionHandler) {
        // Each instance builds its own cancel cache and hands it to the parent, which exposes it
        // as canceledCyclicReadCache.
        super(procedureExecutionHandler, new CanceledCyclicReadCacheImpl());
        listeners = new HashSet<>();
    }

    /**
     * Reuses the passed result object rather than creating one. Executions with status ENDED yield
     * null, so the caller streams nothing. Otherwise it writes the exception message under
     * "FailureReason" into the exception's own data map, or into a new map when that is null, and
     * stamps the current time. Without an execution, index is 0 and type stays unset.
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
     * "job#3" gives 3, "job" gives 1. A '#' at index 0 also counts as no separator and gives 1. A
     * non-numeric suffix such as "job#x" throws NumberFormatException from Integer.parseInt.
     */
    private static int extractCycle(String requestId) {
        int separatorIndex = requestId.indexOf('#');
        return separatorIndex > 0 ? Integer.parseInt(requestId.substring(separatorIndex + 1)) : 1;
    }

    /**
     * "job#3" gives "job". "job" and "#3" come back unchanged, because a separator at index 0 is
     * ignored.
     */
    public static String extractExecutionId(String requestId) {
        int separatorIndex = requestId.indexOf('#');
        return separatorIndex > 0 ? requestId.substring(0, separatorIndex) : requestId;
    }

    /**
     * Only the first map of the parsed list is read; a null or empty list leaves the link and vdd
     * unset.
     */
    private void setVddNameAndLogicalLinkName(Result<Map<String, Object>> result, List<Map<String, String>> resultStructure) {
        if (resultStructure != null && !resultStructure.isEmpty()) {
            Map<String, String> map = resultStructure.get(0);
            if (map.containsKey("ecu")) {
                // * ecu maps to logical link name.
                result.setLogicalLink(map.get("ecu"));
            }
            if (map.containsKey("request_parameter_value")) {
                // * request_parameter_value holds the vdd name.
                result.setVdd(map.get("request_parameter_value"));
            }
        }
    }

    /**
     * Adding an already registered listener has no effect because the store is a set.
     */
    public void addListener(ResultListener resultListener) {
        listeners.add(resultListener);
    }

    public Set<ResultListener> getListeners() {
        return listeners;
    }

    @Override
    public void onNewResult(String requestId) {
        // Checked once per call, so every execution under this request id shares the same cancel
        // decision.
        boolean canceledId = canceledCyclicReadCache.isCanceled(requestId);
        List<Result<Map<String, Object>>> results = new ArrayList<>();
        // Starts empty, so a TaskException from getResult is only logged and nothing is streamed.
        List<ExecutionResult> sequenceExecutions = Collections.emptyList();
        try {
            sequenceExecutions = procedureExecutionHandler.getResult(requestId);
        } catch (TaskException e) {
            logger.error(e.getMessage(), e);
        }
        for (ExecutionResult sequenceExecution : sequenceExecutions) {
            // For a canceled request, only executions whose own status is CANCELLED still produce
            // results.
            if (!canceledId || sequenceExecution.getStatus().equals(ExecutionStatus.CANCELLED)) {
                boolean found = false;
                for (OtxParameter parameter : sequenceExecution.getParameters()) {
                    // Only ENDED executions are parsed. Each matching parameter streams its own
                    // Result, so two "diagResponse" parameters give two results.
                    if (parameter.getName().equals("diagResponse")
                            && sequenceExecution.getStatus().equals(ExecutionStatus.ENDED)) {
                        found = true;
                        try {
                            // The value is cast to DiagServiceWrapper. An OtxOutOfBoundsException
                            // from parsing is logged and drops only this parameter.
                            List<Map<String, String>> primitiveResult = PrimitiveResultParser.parsePrimitiveResult((DiagServiceWrapper) parameter.getValue());
                            Result<Map<String, Object>> result = new Result<>();
                            try {
                                setVddNameAndLogicalLinkName(result, primitiveResult);
                                result.setData(ServiceResultConverter.toResultMap(primitiveResult));
                                result.setDate(sequenceExecution.getDate());
                                // Status.valueOf needs a Result.Status constant with the same name
                                // as the execution status, otherwise it throws
                                // IllegalArgumentException.
                                result.setStatus(Result.Status.valueOf(sequenceExecution.getStatus().name()));
                                result.setRequestId(extractExecutionId(requestId));
                                result.setCycle(extractCycle(requestId));
                                result.setIndex(sequenceExecution.getIndex());
                                result.setType(MessageFormat.format("{0}.{1}", sequenceExecution.getNamespace(), sequenceExecution.getSequence()));
                            } catch (RuntimeServiceException e) {
                                logger.error(String.format("execution with id {%s} failed with reason: %s",extractExecutionId(requestId),e.getMessage()), e);
                                // This branch only runs for ENDED executions, so createErrorResult
                                // returns null here and the failure is only logged.
                                result = createErrorResult(result, e, requestId, sequenceExecution);
                            }
                            if (result != null) {
                                streamResult(result);
                            }
                        } catch (OtxOutOfBoundsException e) {
                            logger.error(e.getMessage(), e);
                        }
                    }
                }
                // Executions without a usable "diagResponse" entry, including every non-ENDED one,
                // fall back to the execution's converted value.
                if (!found) {
                    Result<Map<String, Object>> result = new Result<>();
                    try {
                        result.setData(sequenceExecution.getConvertedValue());
                        result.setDate(sequenceExecution.getDate());
                        result.setStatus(Result.Status.valueOf(sequenceExecution.getStatus().name()));
                        result.setRequestId(extractExecutionId(requestId));
                        result.setIndex(sequenceExecution.getIndex());
                        result.setCycle(extractCycle(requestId));
                        result.setType(MessageFormat.format("{0}.{1}", sequenceExecution.getNamespace(), sequenceExecution.getSequence()));
                    } catch (RuntimeServiceException e) {
                        logger.error(e.getMessage(), e);
                        // Passing no execution makes createErrorResult always build a failure
                        // result, with index 0 and no type.
                        result = createErrorResult(result, e, requestId, null);
                    }
                    if (result != null) {
                        streamResult(result);
                    }
                }
            }
        }
    }

    /**
     * Removing a listener that was never added is a no-op.
     */
    public void removeListener(ResultListener resultListener) {
        if (listeners.contains(resultListener)) {
            listeners.remove(resultListener);
        }
    }

    @Override
    public void streamResult(Result result) {
        for (ResultListener listener : listeners) {
            listener.newResult(result);
        }
    }
}
