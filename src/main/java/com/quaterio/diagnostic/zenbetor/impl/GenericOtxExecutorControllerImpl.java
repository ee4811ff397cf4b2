/*
 * Forwards OTX sequence execution requests (asynchronous start, procedure execution, cancellation)
 * and sequence catalog queries to one GenericOtxExecutor built from the configuration's scheduler
 * and mobile user services. Execution and cancel calls pass the current user state;
 * filterSequences and getAvailableSequences do not. No method here checks initialization.
 */
package com.quaterio.diagnostic.zenbetor.impl;

import com.quaterio.diagnostic.otx.runner.model.SequenceDescriptor;
import com.quaterio.diagnostic.otx.runner.model.SequenceModel;
import com.quaterio.diagnostic.zenbetor.interfaces.IConfiguration;
import com.quaterio.diagnostic.zenbetor.interfaces.IGenericOtxExecutorController;
import com.quaterio.diagnostic.zenbetor.service.GenericOtxExecutor;
import com.quaterio.diagnostic.zenbetor.service.impl.LimasBasedMobileUserService;

import java.util.List;
import java.util.Map;

public class GenericOtxExecutorControllerImpl implements IGenericOtxExecutorController {
    private GenericOtxExecutor genericOtxExecutor;
    private LimasBasedMobileUserService userService;

    public GenericOtxExecutorControllerImpl(final IConfiguration factory) {
        this.genericOtxExecutor = new GenericOtxExecutor(
                factory.getSchedulerService(),
                factory.getMobileUserService()
        );
        this.userService = factory.getMobileUserService();
    }

    @Override
    public String cancel(final String id) {
        // The id is passed through as given, and the executor's String reply is returned
        // unchanged.
        return this.genericOtxExecutor.cancel(userService.getUserState(), id);
    }

    @Override
    public String cancelAllExecutions() {
        // Only the current user state is passed, so which executions are cancelled is decided by
        // the executor.
        return this.genericOtxExecutor.cancelAllExecutions(userService.getUserState());
    }

    @Override
    public String executeAsync(final SequenceModel sequenceDescriptor) {
        // Returns the executor's String result unchanged; executeProc below returns a map instead.
        return this.genericOtxExecutor.executeAsync(userService.getUserState(), sequenceDescriptor);
    }

    @Override
    public Map<String, Object> executeProc(final SequenceModel sequenceDescriptor) {
        return this.genericOtxExecutor.executeProc(userService.getUserState(), sequenceDescriptor);
    }

    @Override
    public List<SequenceDescriptor> filterSequences(final String filterText,
                                                    final String sequenceType) {

        // Both filter strings go straight to the executor without any user state.
        return this.genericOtxExecutor.filterSequences(filterText, sequenceType);
    }

    @Override
    public List<SequenceDescriptor> getAvailableSequences() {
        return this.genericOtxExecutor.getAvailableSequences();
    }
}
