package com.jalsazo.interpreter;

import asam.d.MCDDataType;
import com.jalsazo.interfaces.dm.IDbCompuRationalCoeffs;
import com.jalsazo.interfaces.dm.IDbCompuScale;
import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.api.d.In2sMCDValue;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Class Linear is a abstract class for PhysToInternalLinear and
 * InternalToPhysLinear. The many functionalities were abstracted in this
 * superclass.
 */

public abstract class Linear
   
{
    private static final double DEFAULT_VN1 = 0d; // used if only one numerator coefficient is given
    private static final double DEFAULT_VD0 = 1d; // denominator if none is given

    public static final String OUT_OF_RANGE = "Linear";
    public static final String INVALID_TYPE_OF_DEST_SOURCE = "Source or destination Datatype is invalid in Linear DOP";
    public static final String INVALID_TYPE_OF_INPUT = "Input Datatype is invalid in Linear DOP";
    public static final String INVALID_TYPE_OF_COEFFS = "NUMERATOR coefficients are not the same type as the calculation type in Linear DOP.";
    public static final String DENUM_IS_0 = "Denumerator is 0 in Linear DOP.";
    public static final String DENUM_ISNT_UINT32 = "Denumerator is not " +
        "UINT32 in Linear DOP.";
    public static final String WRONG_NUMBER_OF_COEFFS = 
        "Wrong number of CompuRationalCoeffs in Linear DOP.";
    public static final String NO_COEFFS =
        "Can't find CompuRationalCoeffs in Linear DOP.";
    
    /**
     * setup must run before computeSwitch or the coefficient getters, because all of them read
     * these fields.
     */
    private int sourceType = 0; // sourceType of the Value
    
    private int destinationType = 0; // stores the destinationType of the Value 
        
    private String inverseVal = null; // saves the InverseValue of the Compu-Scale
    
    private double[] vn = null; // the numerator array
    
    private double[] vd = null; // the denum array

		/**
		 * calcFloatToFloat will make the calculation from a Float to a Float Value 
		 *
		 * @param inparam
		 *            Float value to calculate with
		 * @return double result of calculation
		 */

	public abstract double calcFloatToFloat(double inparam) ;
    
    /**
	 * calcFloatToInt will make the calculation from a Float to an Integer Value 
	 * 
	 * @param inparam
	 *            Float value to calculate with
	 * @return long result of calculation
	 */

	public abstract long calcFloatToInt(double inparam);

	/**
	 * calcIntToFloat will make the calculation from a Integer to a Float Value 
	 * 
	 * @param inparam
	 *            Integer value to calculate with
	 * @return double result of calculation
	 */

	public abstract double calcIntToFloat(long inparam);

	
	/**
	 * calcIntToInt will make the calculation from a Integer to a Integer Value 
	 * 
	 * @param inparam
	 *            Integer value to calculate with
	 * @return long result of calculation
	 */
	
	public abstract long calcIntToInt(long inparam);
	
	
    /**
     * computeFloatToFloat calculates a Float result from a Float input.
     * 
     * @param inParam
     *            IValue with Float to calculate with
     * 
     * @return In2sMCDValue holding the result Float to Float
     *  
     * @throws In2sMCDProgramViolationException
     */
	
	private In2sMCDValue computeFloatToFloat(IValue inParam)
	throws In2sMCDProgramViolationException 
	{
		return saveFloat(calcFloatToFloat(inParam.getFloat64()));		
	}

    /**
     * computeFloatToInt calculates an Integer result from a Float input.
     * 
     * @param inParam
     *            IValue with Float to calculate with
     * 
     * @return Object holding the result Float to Int
     *  
     * @throws In2sMCDProgramViolationException
     */

    private In2sMCDValue computeFloatToInt(IValue inParam)
	throws In2sMCDProgramViolationException
	{
    	// saveInt range-checks the result of calcFloatToInt against the destination type.
    	return saveInt(calcFloatToInt(inParam.getFloat64()));		
	}

   /**
    * computeIntToFloat calculates a Float result from an Integer input.
    * 
    * @param inParam
    *            IValue with Integer to calculate with
    * 
    * @return Object holding the result Int to Float
    *  
    * @throws In2sMCDProgramViolationException
    */

    private In2sMCDValue computeIntToFloat(IValue inParam)
	throws In2sMCDProgramViolationException
	{
    	return saveFloat(calcIntToFloat(inParam.getValueAsLong()));	
	}
    
    /**
     * computeIntToInt calculates an Integer result from an Integer input.
     * 
     * @param inParam
     *            IValue with Integer to calculate with
     * 
     * @return In2sMCDValue with result Int to Int
     *  
     * @throws In2sMCDProgramViolationException
     */
    private In2sMCDValue computeIntToInt(IValue inParam)
	throws In2sMCDProgramViolationException
	{
    	return saveInt(calcIntToInt(inParam.getValueAsLong()));	
	}

   /**
    * saveFloat setting the right typ into the return In2sMCDValue object
    * 
    * @param value as a double value to save in the return object 
    * 
    * @return In2sMCDValue with right datatype and right value
    *  
    * @throws In2sMCDProgramViolationException
    */
    	
    
	private In2sMCDValue saveFloat(double value) throws In2sMCDProgramViolationException 
	{
		// test for Float32 or Float64 and set the return data type

		In2sMCDValue erg = new In2sMCDValue();

		// Every destination other than 4 is stored as Float64.
		if (destinationType == MCDDataType.eA_FLOAT32) 
		{
			erg.setFloat32((float) value);
		}
		else
		{
			erg.setFloat64(value);
		}

		return erg;
	}
    
   /**
    * saveInt setting the right typ into the return In2sMCDValue object and checking
    * the target range and test for Int32 or UInt32 and set the return data type.
    * 
    * @param value as a long value to save in the return object 
    * 
    * @return In2sMCDValue with right datatype and right value
    *  
    * @throws In2sMCDProgramViolationException
    * 
    */

	private In2sMCDValue saveInt(long value) throws In2sMCDProgramViolationException 
	{
		// test for Int32 or UInt32 and set the return data type

		In2sMCDValue erg = new In2sMCDValue();

		// Every destination other than 7 is checked and stored as 11.
		if (destinationType == MCDDataType.eA_INT32) 
		{
			if (InterpreterHelper.checkRange(value,
					MCDDataType.eA_INT32) == true) 
			{
				// The cast keeps the value because checkRange passed for type 7.
				erg.setInt32((int) value);
			} 
			else 
			{
				throw new In2sMCDProgramViolationException(
						MCDErrorCodes.eRT_INTERNAL_ERROR,
				        In2sMCDErrorVendorCodes.RESULT_OUT_OF_TYPE_RANGE, 
				        OUT_OF_RANGE);
			}
		} 
		else
		{
			if (InterpreterHelper.checkRange(value, MCDDataType.eA_UINT32) == true) 
			{
				// Stored as a long because 0 to 4294967295 exceeds the int range.
				erg.setUint32(value);
			}
			else
			{
				throw new In2sMCDProgramViolationException(
						      MCDErrorCodes.eRT_INTERNAL_ERROR,
						      In2sMCDErrorVendorCodes.RESULT_OUT_OF_TYPE_RANGE,
						      OUT_OF_RANGE);
			}
		}

		return erg;
	}


	/**
	 * Checks the coefficients for the calculation
	 * 
	 * @param compuScale
	 *            the Compu-Scale holding the coefficients to be checked
	 * 
	 * @throws In2sMCDProgramViolationException
	 *             ...
	 */

	public void checkCoeffs(IDbCompuScale compuScale) throws In2sMCDProgramViolationException
	{
		IDbCompuRationalCoeffs rcc = compuScale.getCompuRationalCoeffs();
		
		if (rcc == null) 
		{
			throw new In2sMCDProgramViolationException(
					MCDErrorCodes.eRT_INTERNAL_ERROR,
					In2sMCDErrorVendorCodes.INVALID_COMPU_RATIONAL_COEFFS,
					NO_COEFFS);
		}

		// reads the coefficients of NUM and DEN

		vn = rcc.getNumCoeffs();
		vd = rcc.getDenumCoeffs();
		  

		// if Vd is empty, then we have Denominator ==1 
		if (vd.length == 0) 
		{
			// An empty denominator list is treated as the single value 1.
			vd = new double[1];
			vd[0] = 1;            
		}

		if (vn.length == 1) 
		{
			// A single numerator vn0 becomes {vn0, 0}, so vn1 is 0 afterwards.
			double[] nvalues = new double[2];
			nvalues[0] = vn[0];
			nvalues[1] = DEFAULT_VN1;
			vn = nvalues;
		}
		
		// two numerator and one denominator coefficient are expected,
		// the denominator must be a non-zero UINT32 value
		if (vn.length == 2 && vd.length == 1) 
		{
			// After padding, exactly two numerators and one denominator are accepted, for example
			// {10, 2} / {1}. Three numerators or two denominators end in WRONG_NUMBER_OF_COEFFS.
			if (vd[0] != 0) 
			{
				// Rejects a fractional denominator such as 2.5, because getVd0 truncates it to a
				// long.
				if (vd[0] == (long) vd[0]) {
					// Also rejects negative denominators and values above 4294967295.
					if (InterpreterHelper.checkRange(getVd0(),
							MCDDataType.eA_UINT32) == true) 
					{
						// valid denominator
					} 
					else 
					{
						throw new In2sMCDProgramViolationException(
								MCDErrorCodes.eRT_INTERNAL_ERROR,
								In2sMCDErrorVendorCodes.INVALID_DENOMINATOR,
								DENUM_ISNT_UINT32);
					}
				} 
				else 
				{
					throw new In2sMCDProgramViolationException(
							MCDErrorCodes.eRT_INTERNAL_ERROR,
							In2sMCDErrorVendorCodes.INVALID_DENOMINATOR,
							DENUM_ISNT_UINT32);
				}
			} 
			else 
			{
				throw new In2sMCDProgramViolationException(
						MCDErrorCodes.eRT_INTERNAL_ERROR,
						In2sMCDErrorVendorCodes.INVALID_DENOMINATOR,
						DENUM_IS_0);
			}
		} 
		else 
		{
       	   throw new In2sMCDProgramViolationException(
       			  MCDErrorCodes.eRT_INTERNAL_ERROR,
		          In2sMCDErrorVendorCodes.INVALID_COMPU_RATIONAL_COEFFS,
		          WRONG_NUMBER_OF_COEFFS);
		}

	}

	/**
	 * checks if both numerator coefficients are integral int values.
	 */

	public boolean checkNummeratorforInt() 
	{
		boolean equaltype = false;

		// Example: {3, 2.5} fails because 2.5 != 2. Values outside the int range fail because the
		// cast saturates.
		if (getVn0() == (int) getVn0() && getVn1() == (int) getVn1())
		{
			equaltype = true;
		}

		return equaltype;
	}
	
	/**
	 * checks if both numerator coefficients are integral long values.
	 */

	public boolean checkNummeratorforLong() 
	{
		boolean equaltype = false;

		if (getVn0() == (long)getVn0() && getVn1() == (long)getVn1())
		{
			equaltype = true;
		}

		return equaltype;
	}
	
	public In2sMCDValue computeSwitch(IValue inParam) throws In2sMCDProgramViolationException 
	{
		// Every branch below either replaces this value or throws. Source and destination must
		// each be 7, 11, 4 or 5.
		In2sMCDValue erg = new In2sMCDValue();
        
		// The switch for choosing the right part of the Datatypes
		// the calculation will go.
        
		if(InterpreterHelper.isOfTypeInteger(getSourceType()) 
			&& InterpreterHelper.isOfTypeFloat(getDestinationType()))
		{
			  erg = computeIntToFloat(inParam);
		}
		
		else if(InterpreterHelper.isOfTypeInteger(getSourceType()) 
	          && InterpreterHelper.isOfTypeInteger(getDestinationType()))
		{
				  erg = computeIntToInt(inParam);
		}
		else if(InterpreterHelper.isOfTypeFloat(getSourceType()) 
	          && InterpreterHelper.isOfTypeInteger(getDestinationType()))
		{
				  erg = computeFloatToInt(inParam);
		}
		else if(InterpreterHelper.isOfTypeFloat(getSourceType()) 
	          && InterpreterHelper.isOfTypeFloat(getDestinationType()))
		{
				  erg = computeFloatToFloat(inParam);
		}
		else
		{
			throw new In2sMCDProgramViolationException(
		               MCDErrorCodes.eRT_INTERNAL_ERROR,
		               In2sMCDErrorVendorCodes.INVALID_DEST_SRC_TYPE,
		               INVALID_TYPE_OF_DEST_SOURCE);
			
		}
		// Integer results are already range-checked in saveInt. Only float results are checked
		// here for overflow to infinity, for example a Float32 cast of a value beyond the float
		// range.
		if (erg.getDataType()==MCDDataType.eA_FLOAT32)
		{
			if (Float.isInfinite(erg.getFloat32()))
			throw new In2sMCDProgramViolationException(
					MCDErrorCodes.eRT_INTERNAL_ERROR,
					In2sMCDErrorVendorCodes.RESULT_OUT_OF_TYPE_RANGE,
					OUT_OF_RANGE);
		}
		else if (erg.getDataType()==MCDDataType.eA_FLOAT64)
		{
			if (Double.isInfinite(erg.getFloat64()))
			throw new In2sMCDProgramViolationException(
					MCDErrorCodes.eRT_INTERNAL_ERROR,
					In2sMCDErrorVendorCodes.RESULT_OUT_OF_TYPE_RANGE,
					OUT_OF_RANGE);	
		}	
		
		// return result of calculation
		return erg;
	}

	/**
	 * @return the destinationType
	 */
	public int getDestinationType()
	{
		return destinationType;
	}

	/**
	 * Get the constant value for the inverse calculation.
	 * 
	 * @return The value
	 */

	public String getInverseVal()
	{
		return inverseVal;
	}

	/**
	 * @return the sourceType
	 */
	public int getSourceType()
	{
		return sourceType;
	}

	/**
	 * getVd returns the denominator coefficients.
	 * 
     * @return a <code>double[]</code>: The <code>Vd</code> coefficients
	 * 
	 */	
	public double[] getVd()
	{
       return vd;
	}

	/**
	 * getVn returns the numerator coefficients.
	 * 
     * @return a <code>double[]</code>: The <code>Vn</code> coefficients
	 * 
	 */

    public double[] getVn()
	{
       return vn;
	}
	
	/**
	 * gets vd[0]
	 * 
	 * @return vd[0] as long
	 */

	public long getVd0()
	{
		// Truncates toward zero. checkCoeffs only accepts an integral vd[0].
		return (long)this.vd[0];
	}

	/**
	 * gets vn[0]
	 * 
	 * @return vn[0] as double
	 */

	public double getVn0()
	{
		return this.vn[0];
	}

	/**
	 * gets vn[1]
	 * 
	 * @return vn[1] as double
	 */

	public double getVn1()
	{
		return this.vn[1];
	}
	
	/**
	 * Sets up the object for multiply usage
	 * 
	 * @param sourceType
	 *            ...
	 * @param destinationType
	 *            ...
	 * @param compuScale
	 *            ...
	 * 
	 * @throws In2sMCDProgramViolationException
	 *             ...
	 */

	public void setup(int sourceType,
			int destinationType,
			IDbCompuScale compuScale)
			throws In2sMCDProgramViolationException 
	{
		// Both types are stored before the null check, so they stay set even when the exception is
		// thrown.
		this.sourceType = sourceType;
		
		this.destinationType = destinationType;
		 
		if (compuScale == null) 
		{
		 throw new In2sMCDProgramViolationException(
		      MCDErrorCodes.eRT_INTERNAL_ERROR,
              In2sMCDErrorVendorCodes.NO_COMPUSCALE,
              OUT_OF_RANGE);
		}
        
		// The inverse value is read before checkCoeffs. It stays set even if the coefficient check
		// throws.
		this.inverseVal = compuScale.getInverseValue(destinationType);
		checkCoeffs(compuScale);
		
	}
}
