package com.jalsazo.interpreter;

import asam.d.MCDDataType;
import asam.d.MCDException;

import com.jalsazo.interfaces.dm.ICompuMethod;
import com.jalsazo.interfaces.dm.IDbCompuScale;
import com.jalsazo.interfaces.dm.IInterpreter;
import com.jalsazo.interfaces.dm.ISimpleDOP;
import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.ScaleValueHelper;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Provides an interface for calculating the scale linear function from
 * internal to physical.
 * 
 *
 */
public class InternalToPhysScaleLinear implements IInterpreter{

	/*=== Elements =================================================================================================*/

	//error message
	public static final String INVALID_TYPE_OF_INPUT = "Input Datatype is invalid in ScaleLinear DOP";

	//direction
	public static final String INTERNAL2PHYS_SCALELINEAR = "Internal to Physical ScaleLinear";

	/*=== Methods ==================================================================================================*/

	/**
	 * compute the scale linear compu method
	 * @throws MCDException 
	 */
	@Override
	public Object compute(IValue inValue, ISimpleDOP dop) throws MCDException{
		// A new InternalToPhysLinear is built on every call, so the setup state it keeps is never
		// shared between calls.
		Object result = null;
		//get the datatype
		int dataType = inValue.getDataType();
		// Any data type other than the four listed is rejected before a scale is searched.
		switch(dataType){
			// Int32, UInt32, Float32, Float64
			case MCDDataType.eA_INT32:
			case MCDDataType.eA_UINT32:
			case MCDDataType.eA_FLOAT32:
			case MCDDataType.eA_FLOAT64:
				//get the compu method
				ICompuMethod inCompuMethod = dop.getCompuMethod();
				//get suitable compu scale
				IDbCompuScale lowerScale = (IDbCompuScale) ScaleValueHelper.findIntervalElement(inValue, inCompuMethod.getCompuScales());
				//find a suitable compu scale
				if (lowerScale != null) {
					//compute the scale linear
					result = new InternalToPhysLinear().compute(inValue, dop.getBaseDataTypeOfPhysicalType(), lowerScale);
				} else {
					// No compu scale contains the input value.
					throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.NO_COMPUSCALE, INTERNAL2PHYS_SCALELINEAR);
				}
				break;
			default: throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.INVALID_DEST_SRC_TYPE, INTERNAL2PHYS_SCALELINEAR);
		}
		return result;
	}

}
