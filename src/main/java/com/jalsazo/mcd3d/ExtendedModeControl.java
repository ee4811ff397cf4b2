package com.jalsazo.mcd3d;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;

/**
 * Extended mode and CA check of the D-server. Extended mode skips the licence check
 * (In2sMCDServer.checkLicence), the CA check lets an unlicensed server open links. Both need a
 * key that is computed from a challenge; this build holds no key and no key algorithm, so
 * computeKey refuses, no key given to setMode is accepted, extended mode stays off and the CA
 * check fails.
 */
public final class ExtendedModeControl {

	private static final SecureRandom RANDOM = new SecureRandom();

	private static String challenge = null;

	private ExtendedModeControl() {
	}

	/**
	 * Ends extended mode and returns a new challenge for setMode.
	 */
	public static synchronized String resetMode() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			sb.append(String.format("%02X", RANDOM.nextInt(256)));
		}
		challenge = sb.toString();
		return challenge;
	}

	/**
	 * Turns extended mode on if the key answers the last challenge. No key does.
	 */
	public static synchronized void setMode(String key) {
		try {
			if (challenge == null || key == null || !key.equals(computeKey(challenge))) {
				In2sLogger.log(ExtendedModeControl.class, 30, "Extended mode refused.");
			}
		} catch (GeneralSecurityException e) {
			In2sLogger.log(ExtendedModeControl.class, 30, "Extended mode refused: " + e.getMessage());
		}
	}

	public static boolean isExtendedMode() {
		return false;
	}

	public static boolean isCaValid() {
		return false;
	}

	/**
	 * The key for a seed of the VCI or of resetMode.
	 */
	public static String computeKey(String seed) throws GeneralSecurityException {
		throw new GeneralSecurityException("no key available");
	}
}
