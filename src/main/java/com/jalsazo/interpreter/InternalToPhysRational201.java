package com.jalsazo.interpreter;

import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public class InternalToPhysRational201 extends AInternalToPhysRational {

    /**
     * Throws an MCDProgramVolation exception if coeffs are float
     */
    @Override
    public void checkFloat(double d, String aDOPShortname) 
            throws In2sMCDProgramViolationException {
        // Fractional denominator coefficients are rejected here through the UInt32 check.
        checkUInt32(d, aDOPShortname);
    }

}
