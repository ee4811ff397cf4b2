package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util;

import com.jalsazo.mcd3d.ExtendedModeControl;

/**
 * The runtime manager's door to the D-server's extended mode: reset ends it and returns the
 * challenge for the next key; activate hands a key to the D-server and reports whether extended
 * mode is on afterwards.
 */
public class ExtendedModeManager {

	public String reset() {
		return ExtendedModeControl.resetMode();
	}

	public boolean activate(String key) {
		ExtendedModeControl.setMode(key);
		return ExtendedModeControl.isExtendedMode();
	}
}
