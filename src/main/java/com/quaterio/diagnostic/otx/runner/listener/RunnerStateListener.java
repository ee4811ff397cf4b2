package com.quaterio.diagnostic.otx.runner.listener;

import com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner;

/**
 * Listener notified when the state of an OTX runner changes.
 */
public interface RunnerStateListener {

	/**
	 * States an OTX runner can be in.
	 */
	public static enum RunnerState {
		CREATED,
		RUNNING,
		STOPPED;

		public static RunnerState fromName(String name) {
			// Throws IllegalArgumentException for a name with no matching constant and
			// NullPointerException for null.
			return Enum.valueOf(RunnerState.class, name);
		}

		public static RunnerState[] getAll() {
			// Each caller gets its own array, so changing it affects no other caller.
			return values().clone();
		}
	}

	/**
	 * Called when the given runner enters a new state.
	 */
	public void onStateChanged(RunnerState result, IDiagnosticOtxRunner runner);

}
