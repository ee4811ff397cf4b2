package com.jalsazo.interpreter;

import asam.d.MCDDataType;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Class <code>InterpreterHelper</code> helps in the computing process. It
 * includes methods that are useful for internal calculations and operations.
 */

public class InterpreterHelper
{ 
	public static final String INVALID_LOWER_LIMIT = "Compu-Scale found with no LOWER-LIMIT! Compu-Scale skipped.";
	public static final String INVALID_UPPER_LIMIT = "Compu-Scale found with invalid value for UPPER-LIMIT! Compu-Scale skipped.";
	   
    /**
     * Check for an overflow in a <code>double value</code>.
     * 
     * @param d
     *            <code>double value</code> to be checked
     * 
     * @throws com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException
     *             if the value is infinite
     */

    public static void checkDoubleForOverflow( double d )
        throws In2sMCDProgramViolationException
    {
        // NaN is not infinite, so it passes this check.
        if ( (Double.isInfinite(d)) == true )
        {
            throw new In2sMCDProgramViolationException(
                MCDErrorCodes.eRT_INTERNAL_ERROR,
                In2sMCDErrorVendorCodes.INTERPRETER_OVERFLOW, 
                " destinationType: Float32 or Float64");
        }

    }
    
    /**
     * Get the calculation type which has to be used for calculating a value of two differend kinds
     * of types.
     * 
     * @param inParamType
     *            ...
     * @param value
     *            ...
     * 
     * @return The type to use for calculation
     */

    public static int getCalculationType( int inParamType, int value )
    {
        int ret = MCDDataType.eA_FLOAT64;

        // if one of them is a float type the calculation is done in FLOAT64
        if ( isOfTypeFloat( inParamType ) || isOfTypeFloat( value ) )
        {
            // Float wins over integer types: 4 combined with 7 or 11 gives 5.
            ret = MCDDataType.eA_FLOAT64;
        }
        // or if both are integer the return value is for INT to operate also with negative
        // signals
        else if ( inParamType == MCDDataType.eA_INT32
            || value == MCDDataType.eA_INT32 )
        {
            // Type 7 wins over 11, so mixing 7 and 11 gives 7 and negative values stay
            // representable.
            ret = MCDDataType.eA_INT32;
        }
        else
        {
            // Reached when neither side is 4, 5 or 7, for example 11 with 11. Unknown types also
            // end up here.
            ret = MCDDataType.eA_UINT32;
        }

        return ret;
    }

    /**
     * Check if the <code>double</code> value can be stored in an container of the
     * given dataType.
     * 
     * @param value
     *            The <code>double</code> value to be checked
     * @param type
     *            The <code>int</code> dataType to be checked
     * 
     * @return True, if the the value will fit into the given container.
     */

    public static boolean checkRange( double value, int type )
    {
        // Only 7, 11 and 4 are checked. Any other type, including 5, returns false.
        boolean ret = false;
        switch ( type )
        {
            case MCDDataType.eA_INT32:
                if ( value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE )
                {
                    ret = true;
                }
                break;

            case MCDDataType.eA_UINT32:
                // The upper bound 4294967295 is 2^32 - 1.
                if ( value >= 0 && value <= 4294967295L )
                {
                    ret = true;
                }
                break;

            case MCDDataType.eA_FLOAT32:
                // The bounds are the largest finite float magnitude. NaN fails both comparisons
                // and returns false.
                if ( value >= -3.4028234663852886E38
                    && value <= 3.4028234663852886E38 )
                {
                    ret = true;
                }
                break;
            default:
                break;
        }

        return ret;

    }
   
    /**
     * Check if the <code>long</code> value can be stored in an container of the
     * given dataType.
     * 
     * @param value
     *            The <code>long</code> value to be checked
     * @param type
     *            The <code>int</code> dataType to be checked
     * 
     * @return True, if the the value will fit into the given container.
     */

    public static boolean checkRange( long value, int type )
    {
        // Only 7 and 11 are handled for long input. Every other type returns false.
        boolean ret = false;
        switch ( type )
        {
            case MCDDataType.eA_INT32:
                if ( value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE )
                {
                    ret = true;
                }
                break;

            case MCDDataType.eA_UINT32:
                if ( value >= 0 && value <= 4294967295L )
                {
                    ret = true;
                }
                break;

            default:
                break;
        }

        return ret;

    }

    /**
     * Get <code>unsigned int</code> without expanding the <code>MSB</code>.
     * 
     * @param value
     *            ...to get the unsigned int without eventual extensions
     * 
     * @return long masked to have no extensions
     */

    public static long getUInt( long value )
    {
        long ret = value;

        // Values up to 4294967295 and all negative values pass unchanged. Example: 4294967301
        // (0x100000005) becomes 5.
        if ( value > 4294967295L )
        {
            ret &= 0xFFFFFFFFL; // clears the upper 32 bits
        }

        return ret;
    }
        
    /**
     * Checks if the value is a float type and if so returns true
     * 
     * @param value
     *            the data type to check
     * 
     * @return boolean
     */

    public static boolean isOfTypeFloat( int value )
    {
        boolean ret = false;


        if ( value == MCDDataType.eA_FLOAT32
            || value == MCDDataType.eA_FLOAT64 )
        {
            ret = true;
        }

        return ret;
    }

    /**
     * Checks if the value is a integer type and if so returns true
     * 
     * @param value
     *            the data type to check
     * 
     * @return boolean
     */

    public static boolean isOfTypeInteger( int value )
    {
        boolean ret = false;


        if ( ( value == MCDDataType.eA_INT32 )
            || ( value == MCDDataType.eA_UINT32 ) )
        {
            ret = true;
        }


        return ret;
    }

}
