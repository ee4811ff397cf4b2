/*
 * Accepts exactly the three result-type codes 1793, 1794 and 1795, rejecting every other int.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDResultType;

public class In2sMCDResultType extends MCDResultType {

	public static boolean isResultType(int theResultType) {
		switch (theResultType) {
			case 1795:
			case 1794:
			case 1793:
				return true;
			default:
				return false;
		}
	}
}
