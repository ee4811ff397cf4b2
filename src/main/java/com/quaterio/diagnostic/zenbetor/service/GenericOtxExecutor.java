/*
 * Runs OTX procedures for one user on that user's own execution handler. A run is either blocking,
 * with the outputs turned into a map, or asynchronous, returning an execution id. Both run paths
 * build their arguments in parameters(). It looks up the procedure's descriptor on the shared
 * runner from Initialization, converts the caller's JSON against it and appends the user's role.
 * Listing and filtering sequences also ask the shared runner. Failures surface as
 * RuntimeServiceException: an unknown sequence or bad JSON as INVALID_INPUT, a failed run as
 * OPERATION_FAILED.
 */
package com.quaterio.diagnostic.zenbetor.service;

import com.quaterio.diagnostic.otx.runner.converter.JsonParameters;
import com.quaterio.diagnostic.otx.runner.exceptions.JSonConversionException;
import com.quaterio.diagnostic.otx.runner.exceptions.TaskException;
import com.quaterio.diagnostic.otx.runner.model.SequenceDescriptor;
import com.quaterio.diagnostic.otx.runner.model.SequenceModel;
import com.quaterio.diagnostic.otx.runner.services.IProcedureExecutionHandler;
import com.quaterio.diagnostic.zenbetor.exception.RuntimeServiceException;
import com.quaterio.diagnostic.zenbetor.execution.Initialization;
import com.quaterio.diagnostic.zenbetor.scheduler.SchedulerService;
import com.quaterio.diagnostic.zenbetor.user.state.IUserState;
import com.quaterio.diagnostic.zenbetor.util.ErrorCode;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.executor.api.data.OtxParameter;
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Runs any public OTX sequence for a user: the parameters come as JSON and are converted by the
 * sequence's descriptor; the user's role goes along as the sequence's userRole parameter.
 */
public class GenericOtxExecutor {
    /**
     * parameters() appends a parameter of this name after the converted JSON ones and does not
     * look for an existing one of the same name.
     */
    private static final String USER_ROLE_KEY = "userRole";

    private final SchedulerService scheduler;
    private final RoleProvider roleProvider;

    public GenericOtxExecutor(SchedulerService scheduler, RoleProvider roleProvider) {
        this.scheduler = scheduler;
        this.roleProvider = roleProvider;
    }

    /**
     * Only the first descriptor the shared runner returns for the file and procedure names is used
     * for the conversion. The list parseParameters returns must accept add, because the role is
     * appended to it.
     */
    private List<OtxParameter> parameters(IUserState state, SequenceModel sequence) {
        Iterator<OtxSequenceDescriptor> found = Initialization.getRunner()
                .getAvailableProcedures(sequence.getOtxFileName(), sequence.getOtxProcedureName()).iterator();
        // With no match, the message reads as file name dot procedure name, for example "No
        // sequence Flash.Main".
        if (!found.hasNext()) {
            throw new RuntimeServiceException(MessageFormat.format("No sequence {0}.{1}",
                    sequence.getOtxFileName(), sequence.getOtxProcedureName()), ErrorCode.INVALID_INPUT);
        }
        try {
            List<OtxParameter> parameters = JsonParameters.parseParameters(sequence.getOtxParameters(), found.next());
            OtxParameter role = new OtxParameter();
            role.setName(USER_ROLE_KEY);
            // The role is asked of the RoleProvider on every call, so a changed role takes effect
            // on the next run.
            role.setValue(new OtxString(roleProvider.getEncryptedRole(state)));
            parameters.add(role);
            return parameters;
        } catch (JSonConversionException e) {
            // A JSON conversion failure counts as the caller's input error, with the cause kept.
            throw new RuntimeServiceException(e.getMessage(), e, ErrorCode.INVALID_INPUT);
        }
    }

    /**
     * parameters() is evaluated before executeProcedure, so an unknown sequence throws before
     * anything runs. Its RuntimeServiceException is not a TaskException, so it passes the catch
     * unchanged. The outputs are mapped using the shared runner's descriptor for the same names.
     */
    public Map<String, Object> executeProc(IUserState state, SequenceModel sequence) {
        IProcedureExecutionHandler handler = state.getRunnerState().getRunner();
        try {
            List<OtxParameter> results = handler.executeProcedure(sequence.getOtxFileName(),
                    sequence.getOtxProcedureName(), parameters(state, sequence), null);
            return JsonParameters.toResultMap(sequence.getOtxFileName(), sequence.getOtxProcedureName(), results,
                    Initialization.getRunner());
        } catch (TaskException e) {
            // Any TaskException from the run or the result mapping becomes OPERATION_FAILED.
            throw new RuntimeServiceException(e.getMessage(), e, ErrorCode.OPERATION_FAILED);
        }
    }

    /**
     * @return the execution id; the results reach the user's result stream
     */
    public String executeAsync(IUserState state, SequenceModel sequence) {
        IProcedureExecutionHandler handler = state.getRunnerState().getRunner();
        try {
            // Only the id of the started execution is returned; its results reach the ResultStream
            // that RunnerState registered on this handler.
            return handler.executeProcedureAsync(sequence.getOtxFileName(), sequence.getOtxProcedureName(),
                    parameters(state, sequence), null).getId();
        } catch (TaskException e) {
            throw new RuntimeServiceException(e.getMessage(), e, ErrorCode.OPERATION_FAILED);
        }
    }

    /**
     * A TaskException from cancelling, such as one for an id the handler rejects, is reported as
     * INVALID_INPUT. The confirmation is returned only when cancelExecution did not throw.
     */
    public String cancel(IUserState state, String id) {
        try {
            state.getRunnerState().getRunner().cancelExecution(id);
        } catch (TaskException e) {
            throw new RuntimeServiceException(e.getMessage(), e, ErrorCode.INVALID_INPUT);
        }
        return MessageFormat.format("The execution {0} is cancelled", id);
    }

    /**
     * The scheduler's entries for this user are cancelled first, then every execution on the
     * user's handler. The fixed message comes back whenever neither call throws.
     */
    public String cancelAllExecutions(IUserState state) {
        scheduler.cancelAll(state);
        state.getRunnerState().getRunner().cancelAllExecutions();
        return "All the executions are cancelled";
    }

    /**
     * Lists the procedures of the shared runner from Initialization, not of the user's handler.
     */
    public List<SequenceDescriptor> getAvailableSequences() {
        return JsonParameters.toSequenceDescriptors(Initialization.getRunner().getAvailableProcedures());
    }

    /**
     * otxId and odxId go to the same two-argument lookup that parameters() calls with the file and
     * procedure names.
     */
    public List<SequenceDescriptor> filterSequences(String otxId, String odxId) {
        return JsonParameters.toSequenceDescriptors(Initialization.getRunner().getAvailableProcedures(otxId, odxId));
    }
}
