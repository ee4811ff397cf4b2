package com.quaterio.diagnostic.zenbetor.user;

import com.quaterio.diagnostic.zenbetor.user.state.IUserState;

import java.util.Collection;

/**
 * Holds the users' states.
 */
public interface StateRepository {
    IUserState getUserState();

    Collection<IUserState> getAllStates();

    /**
     * The state of the user who has connected the named VCI, null if none has.
     */
    IUserState getUserStateForVci(String vciName);
}
