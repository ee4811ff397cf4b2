/*
 * Runs security access through DiagnosticQueries at most once per key, remembering the keys in one
 * concurrent set of a process-wide singleton until clear() empties it. Each key is added only
 * after the query returns, so a query that throws leaves no key and the next call tries again.
 */
package com.quaterio.diagnostic.zenbetor.session.impl;

import com.quaterio.diagnostic.zenbetor.user.state.IUserState;
import com.quaterio.diagnostic.zenbetor.util.DiagnosticQueries;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Raises the session of a link (security access for a VDD or a service) once per link and
 * service, until the service is disposed.
 */
public final class ElevatedSessionManager {
    private static final ElevatedSessionManager INSTANCE = new ElevatedSessionManager();

    /**
     * Shared by both methods: VDD keys have five parts and service keys four, joined by "#".
     */
    private final Set<String> elevated = ConcurrentHashMap.newKeySet();

    private ElevatedSessionManager() {
    }

    public static ElevatedSessionManager getInstance() {
        return INSTANCE;
    }

    public void elevateForVdd(IUserState state, OtxComChannel comChannel, String linkName, String vciName,
                              String resourceName, String vddName, String diagServiceName, String userRole) {
        // For example, link "L", VCI "V", resource "R", VDD "D" and service "S" give "L#V#R#D#S".
        // state and userRole are not in the key, so another role on the same key does not run the
        // query again.
        String key = linkName + "#" + vciName + "#" + resourceName + "#" + vddName + "#" + diagServiceName;
        if (!elevated.contains(key)) {
            DiagnosticQueries.securityAccessForVdd(state.getRunnerState().getRunner(), comChannel, vddName,
                    diagServiceName, userRole);
            elevated.add(key);
        }
    }

    public void elevateForService(IUserState state, OtxComChannel comChannel, String linkName, String vciName,
                                  String resourceName, String diagServiceName, String userRole) {
        String key = linkName + "#" + vciName + "#" + resourceName + "#" + diagServiceName;
        if (!elevated.contains(key)) {
            DiagnosticQueries.securityAccessForService(state.getRunnerState().getRunner(), comChannel,
                    diagServiceName, userRole);
            elevated.add(key);
        }
    }

    /**
     * Every key afterwards triggers security access again on its next call.
     */
    public void clear() {
        elevated.clear();
    }
}
