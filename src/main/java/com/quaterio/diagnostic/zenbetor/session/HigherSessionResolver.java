package com.quaterio.diagnostic.zenbetor.session;

import com.quaterio.diagnostic.zenbetor.model.VddSessionModel;

import java.util.List;

/**
 * Finds, among the VDDs of a batch, the one that needs the highest session, so that one elevation
 * covers the batch.
 */
public interface HigherSessionResolver {
    /**
     * @throws com.quaterio.diagnostic.zenbetor.exception.RuntimeServiceException when no session
     *         is known for the given VDDs
     */
    VddSessionModel findHigherSessionVdd(String linkName, String ecuVariant, List<String> vddNames);
}
