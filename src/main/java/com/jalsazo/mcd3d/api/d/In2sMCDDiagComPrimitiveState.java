/*
 * Provides static helpers over primitive-state codes; only 25089 and 25090 are recognised, with
 * the names IDLE and PENDING.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDiagComPrimitiveState;

public class In2sMCDDiagComPrimitiveState
        extends MCDDiagComPrimitiveState {
    private In2sMCDDiagComPrimitiveState() {
    }

    public static String parseStateToString(int state) {
        switch (state) {
            case 25089:
                return "IDLE";
            case 25090:
                return "PENDING";
        }
        // Any unrecognised value yields an empty string rather than null.
        return "";
    }

    public static boolean isDiagComPrimitiveState(int value) {
        switch (value) {
            case 25089:
            case 25090:
                return true;
        }
        return false;
    }
}
