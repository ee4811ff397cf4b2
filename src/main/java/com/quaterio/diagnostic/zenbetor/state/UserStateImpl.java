package com.quaterio.diagnostic.zenbetor.state;

import com.quaterio.diagnostic.zenbetor.user.state.IUserState;
import com.quaterio.diagnostic.zenbetor.user.state.RunnerState;
import com.quaterio.diagnostic.zenbetor.user.state.VciState;

/**
 * The state of the one user of the mobile configurations. The runner state is made on first use.
 */
public class UserStateImpl implements IUserState {
    private String role;
    private RunnerState runnerState;
    private final VciState vciState = new VciState();

    @Override
    public String getRole() {
        return role;
    }

    @Override
    public void setRole(String role) {
        this.role = role;
    }

    @Override
    public synchronized RunnerState getRunnerState() {
        if (runnerState == null) {
            runnerState = new RunnerState();
        }
        return runnerState;
    }

    @Override
    public VciState getVciState() {
        return vciState;
    }
}
