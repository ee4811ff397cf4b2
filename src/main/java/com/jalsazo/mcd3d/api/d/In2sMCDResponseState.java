/*
 * Maps the response state codes 26625 and 26626 to their names, returning an empty string for any
 * other code.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDResponseState;

public class In2sMCDResponseState extends MCDResponseState{

	public static String parseStateToString(int theState) {
		String ergebnis = "";
		switch (theState) {
			case 26625: ergebnis = "ACKNOWLEDGED";
												  break;

			case 26626: ergebnis = "NOT_ACKNOWLEDGED";
													  break;
		}
		return ergebnis;
	}
}
