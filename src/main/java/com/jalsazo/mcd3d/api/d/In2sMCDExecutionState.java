/*
 * Adds a membership test to the execution-state constants: isExecutionState returns true for
 * exactly nine listed codes and false for every other int.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDExecutionState;

public class In2sMCDExecutionState
        extends MCDExecutionState {

    public static boolean isExecutionState(int state) {
        switch (state) {
            case 25347:
            case 25346:
            case 25348:
            case 25350:
            case 25353:
            case 25355:
            case 25351:
            case 25352:
            case 25354:
                return true;
        }
        return false;
    }
}
