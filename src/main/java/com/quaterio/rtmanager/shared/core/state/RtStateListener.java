package com.quaterio.rtmanager.shared.core.state;

/**
 * Told each new state of the runtime manager.
 */
public interface RtStateListener {

	void newState(RTState state);
}
