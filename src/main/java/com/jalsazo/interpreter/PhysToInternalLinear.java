package com.jalsazo.interpreter;

import asam.d.MCDDataType;
import asam.d.MCDException;

import com.jalsazo.interfaces.dm.IDbCompuScale;
import com.jalsazo.interfaces.dm.IInterpreter;
import com.jalsazo.interfaces.dm.ISimpleDOP;
import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.api.d.In2sMCDValue;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Class <code>PhysToInternalLinear</code> calculates the linear conversion from a
 * physical value to an internal value.<br>
 */

public class PhysToInternalLinear extends Linear implements IInterpreter
{
	public static final String VN1_IS_0 = "Numerator Vn1 is 0";
	
    /**
     * Stores the InverseValue in baseDataType
     * 
     * @return the inverse value in the destination type
     */

    private In2sMCDValue storeInverseValue()
	throws In2sMCDProgramViolationException
    {
        In2sMCDValue erg = new In2sMCDValue();
        
        // test for Int32 or UInt32 and set the return data type

        if ( getDestinationType() == MCDDataType.eA_INT32 )
        {   
            // Throws NumberFormatException if the inverse value text is not an integer, for
            // example "1.5". For 11 the parsed long is masked to its low 32 bits, so "-1" becomes
            // 4294967295.
            erg.setInt32( Integer.parseInt( getInverseVal() ) );
        }
        else if ( getDestinationType() == MCDDataType.eA_UINT32 )
        {
            //cast result to uint32
            erg.setUint32( ( (Long.parseLong( getInverseVal() ) ) & 0xFFFFFFFFL ) );  
            
        }
        
        // test for Float32 or Float64 and set the return data type
        
        else if ( getDestinationType() == MCDDataType.eA_FLOAT32 )
        {      
            erg.setFloat32( Float.parseFloat( getInverseVal() ) );           
        }
        else if ( getDestinationType() == MCDDataType.eA_FLOAT64 )
        {
            erg.setFloat64( Double.parseDouble( getInverseVal() ) );    
        }
        else
        {
            throw new In2sMCDProgramViolationException(
                MCDErrorCodes.eRT_INTERNAL_ERROR,
                In2sMCDErrorVendorCodes.INVALID_DEST_SRC_TYPE,
                INVALID_TYPE_OF_DEST_SOURCE );
        }
        
        // return result of calculation
        return erg;
    }

    /**
	 * calcFloatToFloat will make the calculation from a Float to a Float Value 
	 * 
	 * @param inparam
	 *            Float value to calculate with
	 * @return double result of calculation
	 */

	@Override
	public double calcFloatToFloat(double inparam) 
	{
		// Solves phys = (vn0 + vn1 * x) / vd0 for x. Example: vn {10, 2}, vd {1}, phys 30 gives
		// (30 - 10) / 2 = 10.
		return (inparam * getVd0() - getVn0()) /getVn1();
	}
    
    /**
	 * calcFloatToInt will make the calculation from a Float to an Integer Value 
	 * 
	 * @param inparam
	 *            Float value to calculate with
	 * @return long result of calculation
	 */

	@Override
	public long calcFloatToInt(double inparam) 
	{
       // Math.round rounds halves upward: 2.5 gives 3 and -2.5 gives -2.
       return Math.round((inparam * getVd0() - getVn0()) /getVn1());
	}

	/**
	 * calcIntToFloat will make the calculation from a Integer to a Float Value 
	 * 
	 * @param inparam
	 *            Integer value to calculate with
	 * @return double result of calculation
	 */

	@Override
	public double calcIntToFloat(long inparam) 
	{
		return (inparam * getVd0() - getVn0()) /getVn1();
	}
    /**
	 * calcIntToInt will make the calculation from a Integer to a Integer Value 
	 * 
	 * @param inparam
	 *            Integer value to calculate with
	 * @return long result of calculation
	 */
	
	@Override
	public long calcIntToInt(long inparam) 
	{
		// For the case Uint32 to Uint32, we must take into account the overflow of 32 bits so we
		// calculate with 64 bit longs temporary.
		// So here we make Vd0*InputParam-VN0
		if ( getSourceType() == MCDDataType.eA_UINT32 && getDestinationType() == MCDDataType.eA_UINT32 )
		{
			// The product is formed in 64 bits, and values above 2^32 - 1 keep only their low 32
			// bits. Example: 3 * 2147483648 = 6442450944 becomes 2147483648.
			long value = ( getVd0() * inparam );
			if(value > 4294967295L)
			{
				value = InterpreterHelper.getUInt(value);
			}
				
			// A fractional vn0 is truncated toward zero before subtracting.
			value = value - ( (long) getVn0() );
				
			// if the input is no valid UINT32 the difference is taken modulo 2^32
			if(InterpreterHelper.checkRange(inparam, 
					MCDDataType.eA_UINT32) == false)
			{
			//for modulo
			value = value & 0xFFFFFFFFL;
			}

			// Division by VN1
			value = (long) ( value / getVn1() );
			// Integer division truncates toward zero, for example 7 / 2 gives 3.
			return value;
		}
		else if (getSourceType()==MCDDataType.eA_UINT32 && getDestinationType()==MCDDataType.eA_INT32)
		{
			// vn0 is truncated to int in this branch.
			long value = (getVd0() * inparam-(int)getVn0());
			return (long)(value/getVn1());
		}
		else
		{
			// (int)inparam keeps only the low 32 bits of the input, so 4294967296 becomes 0 before
			// the multiplication.
			return (long)(((int)inparam*getVd0()-(int)getVn0())/getVn1());
		}
	}
	
    /**
     * Compute method for the <code>PhysToInternalLinear</code>. <code>inParam</code> from the 
     * type <code>Phys</code> will be converted into a <code>Internal</code> value using the
     * first Compu-Scale of the DOP.
     * 
     * @param inParam the value which seems to be calculated into a internal value
     * @param data the DOP holding the base data type and the Compu-Scales
     * 
     * @return An <code>Object</code> of the Type <code>In2sMCDValue</code> holding the calculated value
     * 
     * @throws MCDException
     *             ...
     */

    @Override
    public Object compute( IValue inParam, ISimpleDOP data )
    throws MCDException
    {
        // Only the first Compu-Scale of the DOP is used.
        return compute(inParam, data.getBaseDataTypeOfDiagCodedType(),(IDbCompuScale)data.getCompuMethod().getCompuScales().getItemByIndex(0));
    }
    
    public Object compute( IValue inParam, int baseType, IDbCompuScale compuScale)
        throws In2sMCDProgramViolationException
    {
        // The source type comes from the input and the destination type from the base type. A null
        // scale makes setup throw.
        setup( inParam.getDataType(), baseType,  compuScale );
        In2sMCDValue result;
        // with Vn1 == 0 only the inverse value can be used
        if(getVn1()== 	
        0.0)
    	{
    		// Dividing by vn1 = 0 is not possible, so the constant inverse value is returned
    		// instead. Without an inverse value this throws.
    		if (getInverseVal() != null)
        		result=storeInverseValue();
    		else
    		{
    			 throw new In2sMCDProgramViolationException(
                         MCDErrorCodes.eRT_INTERNAL_ERROR,
                         In2sMCDErrorVendorCodes.INVALID_COMPU_RATIONAL_COEFFS,
                         VN1_IS_0);	
    		}
    	}
        else
        	result = computeSwitch(inParam);
		
        return result;
    }
}
