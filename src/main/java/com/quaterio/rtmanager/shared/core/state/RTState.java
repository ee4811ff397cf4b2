package com.quaterio.rtmanager.shared.core.state;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * The states the runtime manager reports to its {@link RtStateListener}s.
 */
@Keep@KeepClassMembers
public enum RTState {
	Created,
	Initialized,
	OdxProjectConfigured,
	VciAvailable,
	VciNotAvailable;

	/** The order in which the runtime manager reaches the states. */
	public int getLevel() {
		return ordinal();
	}
}
