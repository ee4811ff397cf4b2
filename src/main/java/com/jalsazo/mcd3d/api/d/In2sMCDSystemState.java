/*
 * Turns the four MCDSystemState constants into their names for log and error messages; any other
 * value gives 'Unknown system state'.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDSystemState;

public class In2sMCDSystemState extends MCDSystemState {
	
	public static String parseStateToString(int state) {
		
		String currentState = "Unknown system state";
		
		switch (state){
		case eINITIALIZED:				currentState = "eINITIALIZED"; break;
		case ePROJECT_SELECTED:			currentState = "ePROJECT_SELECTED"; break;
		case eDBPROJECT_CONFIGURATION:	currentState = "eDBPROJECT_CONFIGURATION"; break;
		case eLOGICALLY_CONNECTED:		currentState = "eLOGICALLY_CONNECTED"; break;
		}
		
		return currentState;
	}
	
}
