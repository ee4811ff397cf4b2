/*
 * Stores the VDD sessions per ECU variant and, for a batch of VDD names, picks the stored entry
 * with the highest SessionLevel. store keeps a copy of the given list, so later changes to the
 * caller's list are not seen here.
 */
package com.quaterio.diagnostic.zenbetor.service.impl;

import com.quaterio.diagnostic.zenbetor.exception.RuntimeServiceException;
import com.quaterio.diagnostic.zenbetor.model.VddSessionModel;
import com.quaterio.diagnostic.zenbetor.session.HigherSessionResolver;
import com.quaterio.diagnostic.zenbetor.session.SessionLevel;
import com.quaterio.diagnostic.zenbetor.util.ErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the VDD sessions known per ECU variant and resolves the highest one of a batch.
 */
public class VddSessionStoreServiceImpl implements HigherSessionResolver {
    /**
     * Keyed by ECU variant; store replaces a variant's whole list.
     */
    private final Map<String, List<VddSessionModel>> sessionsByVariant = new ConcurrentHashMap<>();

    public void store(String ecuVariant, List<VddSessionModel> sessions) {
        sessionsByVariant.put(ecuVariant, new ArrayList<>(sessions));
    }

    @Override
    public VddSessionModel findHigherSessionVdd(String linkName, String ecuVariant, List<String> vddNames) {
        VddSessionModel higher = null;
        // An unknown variant iterates an empty list and so ends in the exception. The strict
        // comparison keeps the first of equal levels: A and B both Extended gives A.
        for (VddSessionModel session : sessionsByVariant.getOrDefault(ecuVariant, new ArrayList<>())) {
            if (vddNames.contains(session.getVddName())
                    && (higher == null || level(session).compareTo(level(higher)) > 0)) {
                higher = session;
            }
        }
        if (higher == null) {
            throw new RuntimeServiceException("No session known for the VDDs of " + linkName + ": " + vddNames,
                    ErrorCode.INVALID_INPUT);
        }
        return higher;
    }

    /**
     * Enum order sets the ranking, DEFAULT below EXTENDED below PROGRAMMING. A session text that
     * fromString cannot match, for example "Safety", ranks as DEFAULT.
     */
    private static SessionLevel level(VddSessionModel session) {
        SessionLevel level = SessionLevel.fromString(session.getSession());
        return level != null ? level : SessionLevel.DEFAULT;
    }
}
