package com.quaterio.diagnostic.otx.runner.repositories;

import com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner;
import com.quaterio.otx.executor.api.data.OtxParameterDescriptor;
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor;

import java.util.Collection;

/**
 * Represents an OTX sequence catalog
 * 
 *
 */
public interface OtxSequenceCatalog {
	
	/**
	 * Initializes the OTX sequence catalog
	 * @param pRunner The diagnostic OTX runner which uses this catalog
	 */
	void initialize(IDiagnosticOtxRunner pRunner);	
	
	/**
	 * Initializes the OTX sequence catalog with a filter of OTX sequences
	 * @param pRunner The diagnostic OTX runner which uses this catalog
	 * @param pFilter The filter of sequence names and namespaces which will be filtered out by the catalog. Whenever a sequence matches the filter, it is considered private.
	 */
	void initializeWithFilter(IDiagnosticOtxRunner pRunner, SequenceFilter2 pFilter);	
		
	/**
	 * Returns a collection of all sequence descriptors in a catalog
	 * @return A collection of all sequence descriptors in a catalog
	 */
    Collection<OtxSequenceDescriptor> getAllSequences();
    
	/**
	 * Returns a collection of all public sequence descriptors in a catalog
	 * @return A collection of all public sequence descriptors in a catalog
	 */
    Collection<OtxSequenceDescriptor> getPublicSequences();
    
    /**
     * Returns a sequence executor id for a specified namespace and sequence name
     * @param pNamespace The sequence namespace
     * @param pName The sequence name
     * @return The executor id for the specified sequence namespace and name
     */
    String getExecutorId(String pNamespace, String pName);
    
    /**
     * Search for public sequences based on namespace and/or name
     * @param pNamespace The sequence namespace to find
     * @param pName The sequence name to find
     * @return A collection of all public sequences which match the sequence namespace/name query
     */
    Collection<OtxSequenceDescriptor> findPublicSequences(String pNamespace, String pName);
    
    /**
     * Search for all sequences based on namespace and/or name
     * @param pNamespace The sequence namespace to find
     * @param pName The sequence name to find
     * @return A collection of all sequences (private and public) which match the sequence namespace/name query
     */
    Collection<OtxSequenceDescriptor> findSequences(String pNamespace, String pName);
    
    /**
     * Gets a public sequence based on specified name and namespace
     * @param pNamespace The sequence namespace to get
     * @param pName The sequence name to get
     * @return The sequence descriptor having specified name and namespace
     */
    OtxSequenceDescriptor getPublicSequence(String pNamespace, String pName);
    
    /**
     * Returns a parameter descriptor which matches the supplied query
     * @param pNamespace The sequence namespace
     * @param pName The sequence name
     * @param pParameterName The parameter name
     * @return The parameter descriptor which matches the specified parameter name, sequence name and sequence namespace
     */
    OtxParameterDescriptor getParameter(String pNamespace, String pName, String pParameterName);
    
    /**
     * Whether or not the specified parameter is writable
     * @param pNamespace The sequence namespace which contains the specified parameter
     * @param pName The sequence name which contains the specified parameter
     * @param pParameterName The parameter to check
     * @return Whether or not the specified parameter is writable
     */
    boolean hasWritableParameter(String pNamespace, String pName, String pParameterName);
    /**
     * Removes all internal caching related to the OTX sequences
     */
	void clear();
}
