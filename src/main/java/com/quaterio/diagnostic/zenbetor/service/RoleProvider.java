package com.quaterio.diagnostic.zenbetor.service;

import com.quaterio.diagnostic.zenbetor.user.state.IUserState;

/**
 * Gives the role of a user in the form the OTX sequences take as their userRole parameter.
 */
public interface RoleProvider {
    String getEncryptedRole(IUserState state);
}
