package com.quaterio.diagnostic.zenbetor.interfaces;

import com.quaterio.diagnostic.zenbetor.user.state.IUserState;

/**
 * Login, logout and role checks for a user state.
 */
public interface IUserController {
    /**
     * Returns the role held by the given user state.
     */
    String getRole(IUserState userState);

    IUserState getUserState();

    /**
     * if the given role is present then user is authorized else not
     * @param role given role
     * @return role is present as true else false
     */
    boolean isUserAuthorized(String role);

    /**
     * user can be logged in into the application using their LIMAS credentials.
     * @param userName limas userName
     * @return session id
     */
    String login(String userName);

    /**
     * Logs out the given user state.
     */
    void logout(IUserState userState);
}
