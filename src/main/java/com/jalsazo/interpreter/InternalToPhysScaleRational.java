package com.jalsazo.interpreter;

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
 * Provides an interface for calculating the scale rational function from
 * internal to physical.
 * 
 *
 */
public class InternalToPhysScaleRational implements IInterpreter {

	/*=== Elements =================================================================================================*/

	// error message
	public static final String INVALID_TYPE_OF_INPUT = "Input Datatype is invalid in ScaleRational DOP";
	
	//direction
	public static final String INTERNAL2PHYS_SCALERATIONAL = " in Internal to Physical ScaleRational";

	//the rational interpreter (version dependend)
	private AInternalToPhysRational myInterpreter;
	
	/*=== Constructor(s) ===========================================================================================*/
	
	/**
	 * @param interpreter
	 */
	public InternalToPhysScaleRational(AInternalToPhysRational interpreter) {
		// The shared interpreter keeps per-call state in fields, so this object must not be used
		// by two threads at once. Passing InternalToPhysRational201 or InternalToPhysRational220
		// decides whether fractional denominator coefficients are allowed.
		this.myInterpreter = interpreter;
	}

	/*=== Methods ==================================================================================================*/

	/**
	 * Compute the scale rational function from internal to physical.
	 * 
	 * @param inValue
	 *            the input
	 * @param aDop
	 *            the DOP
	 * @throws MCDException
	 * @return the output
	 */
	@Override
	public Object compute(IValue inValue, ISimpleDOP aDop) throws MCDException {
		Object result = null;
		// get the datatype
		int dataType = inValue.getDataType();
		int baseDataTypeOfPhysicalType = aDop.getBaseDataTypeOfPhysicalType();

		// The same type rule as AInternalToPhysRational.checkDataType, applied here so that an
		// unsupported type fails before any scale lookup.
		if ((InterpreterHelper.isOfTypeInteger(dataType) || InterpreterHelper.isOfTypeFloat(dataType))
				&& (InterpreterHelper.isOfTypeInteger(baseDataTypeOfPhysicalType)
						|| InterpreterHelper.isOfTypeFloat(baseDataTypeOfPhysicalType))) {
			// get the compu method
			ICompuMethod inCompuMethod = aDop.getCompuMethod();
			// get suitable compu scale
			IDbCompuScale lowScale = (IDbCompuScale) ScaleValueHelper.findIntervalElement(inValue,
					inCompuMethod.getCompuScales());
			// find a suitable compu scale
			if (lowScale != null) {
				// compute the scale rational
				result = myInterpreter
						.compute(inValue, baseDataTypeOfPhysicalType, lowScale);
			} else {
				// No scale's limits contain the input value; this message carries no DOP name.
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
						In2sMCDErrorVendorCodes.NO_COMPUSCALE, INTERNAL2PHYS_SCALERATIONAL);
			}
		} else {
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
					In2sMCDErrorVendorCodes.INVALID_DEST_SRC_TYPE,
					" only  Int32, UInt32, Float32 and Float62 are allowed."
							+ INTERNAL2PHYS_SCALERATIONAL);
		}
		return result;
	}

}
