package com.quaterio.diagnostic.zenbetor.repository;

import com.quaterio.diagnostic.zenbetor.user.state.IUserState;

/**
 * Records which VCIs a user has connected, and on which resource.
 */
public class VciRepository {

    public void add(IUserState state, String vciName, String resourceName) {
        state.getVciState().getConnectedVcis().put(vciName, resourceName);
    }

    public void remove(IUserState state, String vciName) {
        state.getVciState().getConnectedVcis().remove(vciName);
    }

    /**
     * A VCI that has gone away is no longer connected.
     */
    public void removeVci(IUserState state, String vciName) {
        remove(state, vciName);
    }

    public void removeAll(IUserState state) {
        state.getVciState().getConnectedVcis().clear();
    }
}
