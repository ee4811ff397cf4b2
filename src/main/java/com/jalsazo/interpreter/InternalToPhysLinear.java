/*
 * Evaluates (vn0 + vn1 · input) / vd0 for each pairing of float and integer types through four
 * overrides of Linear's hooks. Both compute methods run the inherited setup with a compu scale,
 * then pass the input to computeSwitch.
 */
package com.jalsazo.interpreter;

import asam.d.MCDDataType;
import asam.d.MCDException;

import com.jalsazo.interfaces.dm.IDbCompuScale;
import com.jalsazo.interfaces.dm.IInterpreter;
import com.jalsazo.interfaces.dm.ISimpleDOP;
import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

/**
 * Provides an interface for the calculation of the Linear-Rational function
 * from internal to physical.
 *
 */
public class InternalToPhysLinear extends Linear implements IInterpreter {

	/*=== Methods ==================================================================================================*/

	@Override
	public double calcFloatToFloat(double input){
		return (getVn0() + getVn1() * input)/ getVd0();
	}

	@Override
	public long calcFloatToInt(double input){
		// With vn0 1, vn1 2, vd0 4 and input 3 the quotient is 7 / 4 = 1.75, which Math.round
		// turns into 2.
		return Math.round((getVn0() + getVn1() * input)/ getVd0());
	}

	@Override
	public double calcIntToFloat(long input){
		return (getVn0() + getVn1() * input)/ getVd0();
	}

	@Override
	public long calcIntToInt(long input){
		// 11 = UInt32, 7 = Int32
		if ((getSourceType() == MCDDataType.eA_UINT32) && (getDestinationType() == MCDDataType.eA_UINT32)){
			// vn1 · input is truncated to long and passed through getUInt, vn0 is added, getUInt
			// is applied again, and the division truncates: vn1 3, input 5, vn0 2, vd0 4 give 17 /
			// 4 = 4.
			return InterpreterHelper.getUInt(InterpreterHelper.getUInt((long) (getVn1() * input)) +  (long) (getVn0()))/ getVd0();
		} else if ((getSourceType() == MCDDataType.eA_UINT32) && (getDestinationType() == MCDDataType.eA_INT32)){
			return (((int) getVn0()) + (long) (getVn1() * input))/ getVd0();
		} else{
			return (((int) getVn0()) + (long) (getVn1() * ((int) input)))/ getVd0();				
		}
	}

	/**
	 * compute the linear compu method.
	 */
	@Override
	public Object compute(IValue inValue, ISimpleDOP inDop) throws MCDException{
		// Only the first compu scale is used here, while InternalToPhysScaleLinear calls the other
		// overload with the scale that matches the value.
		Object result = null;
		//get the compu scale from an ISimpleDop
		result = compute(inValue, inDop.getBaseDataTypeOfPhysicalType(), (IDbCompuScale) inDop.getCompuMethod().getCompuScales().getItemByIndex(0));
		return result;
	}

	/**
	 * compute the linear compu method.
	 */
	public Object compute(IValue inValue, int inBaseDataTypeOfPhysicalType, IDbCompuScale inCompuScale) throws In2sMCDProgramViolationException{
		Object result = null;
		//setup all attributes
		setup(inValue.getDataType(), inBaseDataTypeOfPhysicalType, inCompuScale);
		//compute the linear compu method
		result = computeSwitch(inValue);
		return result;
	}

}
