/*
 * Static check that an int is one of three activity state values; the private constructor blocks
 * any instances.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDActivityState;

public class In2sMCDActivityState extends MCDActivityState {

	private In2sMCDActivityState() {
		super();
	}

	public static boolean isState(final int s) {
		switch (s) {
		case 25857:
			return true;
		case 25858:
			return true;
		case 25859:
			return true;
		default:
			return false;
		}
	}

}
