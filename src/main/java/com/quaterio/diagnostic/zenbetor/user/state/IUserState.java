package com.quaterio.diagnostic.zenbetor.user.state;

/**
 * What the diagnostic service keeps for one user: the role the user signed in with, the runner
 * state (execution handler and result stream) and the VCI state.
 */
public interface IUserState {
    String getRole();

    void setRole(String role);

    RunnerState getRunnerState();

    VciState getVciState();
}
