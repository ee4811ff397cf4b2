package com.quaterio.otx.executor.api;

import com.quaterio.otx.common.util.IFD_Adapter;
import com.quaterio.otx.executor.api.configuration.OtxExecutorConfigurator;
import com.quaterio.otx.executor.api.data.OtxSequence;
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor;
import com.quaterio.otx.executor.api.data.SequenceFilter;

import java.util.Collection;

/**
 * This interface declares all methods necessary for managing a OTX executor
 */
public interface OtxExecutor {

   
    
    /**
     * Applies the configuration to this executor.
     *
     * @param configurator the configuration to apply
     */
    public void configure(OtxExecutorConfigurator configurator);

    /**
     * Creates a new session for communication with an executor. The session
     * then can be used to run a sequence.
     * @param sequence a sequence of which needs to be executed
     * @param pathToBusDefinition the adapters to be used for the session
     * @param functionDomain the function domain of the session
     *
     * @return Instance of the new session to get access to the
     *         communication functionality
     */
    public OtxSession createOtxSession(OtxSequence sequence,
									   IFD_Adapter pathToBusDefinition,
									   String functionDomain);

    /**
     * Identifier of the OTX executor
     *
     * @return the identifier
     */
    public String getId();
    
    
    /**
     *
     * @param filter           The filter object containing all search
     *                      criterias
     * @param includeHidden If true sequences that are marked as hidden will
     *                      also be returned
     * @return Unmodifiable collection of available sequences
     */
     public Collection<OtxSequenceDescriptor> getAvailableSequences(SequenceFilter filter, boolean includeHidden);
      
    /**
     * Gets a list of available OTX sequence descriptors from the executor.
     *
     * @param  includeHidden If true sequences that are marked as hidden will also be returned
     * @return Unmodifiable collection of available sequences
     */
    public Collection<OtxSequenceDescriptor> getAvailableSequences(boolean includeHidden);
}
