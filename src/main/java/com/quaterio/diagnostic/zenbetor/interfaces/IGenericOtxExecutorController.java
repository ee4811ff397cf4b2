package com.quaterio.diagnostic.zenbetor.interfaces;

import com.quaterio.diagnostic.otx.runner.model.SequenceDescriptor;
import com.quaterio.diagnostic.otx.runner.model.SequenceModel;

import java.util.List;
import java.util.Map;

/**
 * Runs OTX sequences. executeAsync returns an execution id, and cancel takes that same id.
 */
public interface IGenericOtxExecutorController {
    String cancel(String id);

    String cancelAllExecutions();

    /**
     * executes given sequence
     * @param sequence sequence descriptor of sequence to be executed
     * @return execution id of the execution
     */
    String executeAsync(SequenceModel sequence);

    /**
     * executes given sequence
     * @param sequence sequence descriptor of sequence to be executed
     * @return result of the execution
     */
    Map<String, Object> executeProc(SequenceModel sequence);

    /**
     * Returns the sequence descriptors that match both the OTX id and the ODX id.
     */
    List<SequenceDescriptor> filterSequences(String otxId, String odxId);

    /**
     * Lists the descriptors of every sequence that can be executed.
     */
    List<SequenceDescriptor> getAvailableSequences();
}
