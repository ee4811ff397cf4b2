package com.jalsazo.interpreter;

import asam.d.MCDDataType;
import asam.d.MCDException;

import com.jalsazo.interfaces.dm.IDbCompuScale;
import com.jalsazo.interfaces.dm.IDbCompuScales;
import com.jalsazo.interfaces.dm.IInterpreter;
import com.jalsazo.interfaces.dm.ISimpleDOP;
import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.ScaleValueHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDValue;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Class PhysToInternalScaleLinear is a part of the
 * <code>com.jalsazo.interpreter</code> package.
 * <br>
 * <br>
 * The PhysToInternalScaleLinear calculates an internal value of the
 * type needed for the destination.<br>
 * <br>
 * PhysToInternalScaleLinear will give you no InverseValue like ScaleLinear,
 * because you can find out the Inverse(PhysToInternal) of an Value only in that
 * Scale it belongs to.
 */

public class PhysToInternalScaleLinear implements IInterpreter
{
    public static final String INVALID_TYPE_OF_INPUT = "Input Datatype is invalid in ScaleLinear DOP";

    public static final String INTERNAL2PHYS_SCALELINEAR =
        "Physical to Internal ScaleLinear";
    
    private IDbCompuScales compuScales = null;
    
    private int dataType = 0;
    
    private int sourceType = 0;
    
    private int destinationType = 0;
    
    
    /**
     * Must run before getMinValue and getMaxValue, because both read the fields set here.
     */
    private void setup( IValue input, ISimpleDOP dop) throws MCDException
    {
        this.sourceType = input.getDataType();
        this.destinationType = dop.getBaseDataTypeOfDiagCodedType();
        this.compuScales = dop.getCompuMethod().getCompuScales();
        // The limits are parsed in this type, which is the same as the destination type.
        this.dataType = destinationType;
        
        
        // Only 7, 11, 4 and 5 are accepted as input types.
        if ( this.sourceType != MCDDataType.eA_INT32
            && this.sourceType != MCDDataType.eA_UINT32
            && this.sourceType != MCDDataType.eA_FLOAT32
            && this.sourceType != MCDDataType.eA_FLOAT64 )
        {
            throw new In2sMCDProgramViolationException(
            		MCDErrorCodes.eRT_INTERNAL_ERROR,
                    In2sMCDErrorVendorCodes.INVALID_DEST_SRC_TYPE,
            		INTERNAL2PHYS_SCALELINEAR);
        }
        
    }
    
    /**
     * Gets the physical value of the upper limit of the given scale. If there
     * is no upper limit <code>Null</code> is returned.
     * 
     * @return the physical upper limit value
     * 
     * @throws In2sMCDParameterizationException
     * @throws In2sMCDProgramViolationException
     */

    private In2sMCDValue getMaxValue(IDbCompuScale compuScale)
        throws In2sMCDParameterizationException, In2sMCDProgramViolationException
    {
    	String s=ScaleValueHelper.getUpperLimit(compuScale, this.dataType);
    	// compute skips a scale that has no upper limit.
    	if(s==null)return null;
    	
    	In2sMCDValue maxValue=new In2sMCDValue(this.dataType,s); 
        // dataType is the base data type, the limit is converted into
        // the PHYS value with the linear interpreter.
        InternalToPhysLinear compute = new InternalToPhysLinear();
		
        
        // The limit is an internal value. It is converted to the input's type with this scale's
        // coefficients, so the comparison happens in physical units.
        return (In2sMCDValue)compute.compute( maxValue,this.sourceType,compuScale);
    }

    /**
     * Gets the physical value of the lower limit of the given scale. If there
     * is no lower limit <code>Null</code> is returned.
     * 
     * @return the physical lower limit value
     */

    private In2sMCDValue getMinValue(IDbCompuScale compuScale)
        throws
        In2sMCDParameterizationException, In2sMCDProgramViolationException
    {
    	
        //... check if the value of the minimum is fitting
       
        String value1 = ScaleValueHelper.convertLimit(
        					this.dataType,
        			        compuScale.getLowerLimit(),
        			        compuScale.getLowerIntervalType());
        
         // A scale without a usable lower limit is logged and skipped.
         if(value1==null)
        {
            In2sLogger.log( compuScale, In2sLogger.LEVEL_DEBUG,
                            InterpreterHelper.INVALID_LOWER_LIMIT );

            return null;
        }

        In2sMCDValue minValue = new In2sMCDValue(
                                                 this.destinationType,
                                                 value1);
        				
        InternalToPhysLinear compute = new InternalToPhysLinear();
        
       // the sourceType type here is the Datatype for the output value
        minValue = (In2sMCDValue) compute.compute( minValue, this.sourceType,compuScale);

        return minValue;
    }
    
    /**
     * Compute method for <code>PhysToInternalScaleLinear</code>. The Compu-Scale
     * whose limits contain the <code>inParam</code> is searched and used for the
     * linear calculation.
     * 
     * @param inParam
     *            the inputParam which will b calcuated
     * @param data
     *            the DOP holding the Compu-Scales
     * 
     * @return the calculated internal value
     * 
     * @throws MCDException
     */

    @Override
    public Object compute( IValue inParam, ISimpleDOP data )
        throws MCDException
    {
        In2sMCDValue outParam;
        
        this.setup(inParam, data);
        IDbCompuScale scale = null;
        In2sMCDValue min;
        In2sMCDValue max;

        // The first scale in list order whose physical limits contain the input wins. Later
        // overlapping scales are never considered.
        for(int i = 0; i < compuScales.getCount(); i++)
        {
        	IDbCompuScale current = (IDbCompuScale)compuScales.getItemByIndex(i);
        	

                // Exceptions from converting the limits are not caught here, so they end the whole
                // search.
                min = getMinValue(current);
                if(min != null)
                {
		            max = getMaxValue(current);
		            if(max != null)
		            {
		            	int equalis = ScaleValueHelper.compareWithInterval( 
		            												inParam,
		                                                            min,
		                                                            max,
		                                                            current.getLowerIntervalType(),
		                                                            current.getUpperIntervalType() );
		                // 0 means the input lies within min and max under the scale's lower and
		                // upper interval types.
		                if (equalis==0)
		                {
		                	scale = current;
		                	break;
		                }
                                }
                 }
        }
        
        // now that we have the right coeffs we can go on calculating
        PhysToInternalLinear calc = new PhysToInternalLinear();
        // an exception is thrown here if no fitting scale was found

        outParam =new In2sMCDValue(); 
        // If no scale fitted, scale is still null and setup throws with 1908.
        outParam = (In2sMCDValue)calc.compute( inParam, this.destinationType, scale );

        return outParam;
    }
}
