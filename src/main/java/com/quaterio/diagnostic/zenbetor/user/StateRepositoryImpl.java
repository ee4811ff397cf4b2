/*
 * Answers every lookup with the one IUserState given at construction; getAllStates wraps it in an
 * immutable one-element list.
 */
package com.quaterio.diagnostic.zenbetor.user;

import com.quaterio.diagnostic.zenbetor.user.state.IUserState;

import java.util.Collection;
import java.util.Collections;

/**
 * The repository of a single-user (mobile) configuration: it holds one state.
 */
public class StateRepositoryImpl implements StateRepository {
    private final IUserState userState;

    public StateRepositoryImpl(IUserState userState) {
        this.userState = userState;
    }

    @Override
    public IUserState getUserState() {
        return userState;
    }

    @Override
    public Collection<IUserState> getAllStates() {
        return Collections.singletonList(userState);
    }

    @Override
    public IUserState getUserStateForVci(String vciName) {
        // Looks the name up among the keys of the connected-VCI map; the single state is returned
        // only when that VCI is connected, otherwise null.
        return userState.getVciState().getConnectedVcis().containsKey(vciName) ? userState : null;
    }
}
