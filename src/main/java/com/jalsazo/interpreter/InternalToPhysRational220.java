package com.jalsazo.interpreter;

/**
 * checkFloat never throws, so fractional denominator coefficients are accepted.
 */
public class InternalToPhysRational220 extends AInternalToPhysRational {

    /**
     * Nothing to do -> allows float coeffs.
     */
    @Override
    public void checkFloat(double d, String aDOPShortname){
        // nothing to do
    }

}
