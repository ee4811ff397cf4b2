/*
 * Registered by DiagServiceWrapper with its event provider when an execution or repetition starts,
 * so disposal cancels the running service; a failed cancel is logged through the wrapper's logger
 * instead of being thrown.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import com.quaterio.otx.common.value.values.OtxEventListener;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

/**
 * Cancels the execution of the wrapped diagnostic service when disposed.
 */
public class RepeatedExecutionCanceller implements OtxEventListener {
    public final DiagServiceWrapper diagService;

    public RepeatedExecutionCanceller(DiagServiceWrapper diagService) {
        this.diagService = diagService;
    }

    @Override
    public void dispose() {
        try {
            this.diagService.cancelExecution();
        } catch (MCDRMException e) {
        	DiagServiceWrapper.getLogger().error("Failed to cancel service execution for service " + this.diagService, e);
        }

    }
}
