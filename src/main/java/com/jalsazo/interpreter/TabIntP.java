/*
 * Template for a linear conversion between two compu scales. compute first fills the instance from
 * the value and the DOP through setUp, then lets a subclass pick the lower and upper scale through
 * getFittingCompuScales. It lays a line through the two points (lower limit, constant) of those
 * scales and passes slope, intercept and the parsed input to calc. calc applies the subclass's
 * calcInFloat formula, then range-checks and formats the result for the destination type. Every
 * compute call overwrites the instance fields, so an instance reflects only its latest call.
 */
package com.jalsazo.interpreter;

import asam.d.MCDDataType;
import asam.d.MCDException;

import com.jalsazo.interfaces.dm.IDbCompuScale;
import com.jalsazo.interfaces.dm.IDbCompuScales;
import com.jalsazo.interfaces.dm.ISimpleDOP;
import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.api.d.In2sMCDValue;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public abstract class TabIntP {

	private int sourceType;

	private int destinationType;

	private IValue value;

	private IDbCompuScale lowerScale;

	private IDbCompuScale upperScale;

	private IDbCompuScales scales;

	public int getDestinationType() {
		return destinationType;
	}

	public IDbCompuScale getLowerScale() {
		return lowerScale;
	}

	public IDbCompuScales getScales() {
		return scales;
	}

	public int getSourceType() {
		return sourceType;
	}

	public IDbCompuScale getUpperScale() {
		return upperScale;
	}

	public IValue getValue() {
		return value;
	}

	public void setDestinationType(int i) {
		destinationType = i;
	}

	public void setLowerScale(IDbCompuScale scale) {
		lowerScale = scale;
	}

	public void setUpperScale(IDbCompuScale scale) {
		upperScale = scale;
	}

	/**
	 * Records the value, its data type and the DOP's coded type, then fetches the compu scales. A
	 * missing compu method or scale list stops the conversion with OBJECT_NOT_FOUND before any
	 * arithmetic.
	 */
	public void setUp(IValue value, ISimpleDOP normalDOP) throws MCDException {
		this.value = value;
		sourceType = value.getDataType();
		destinationType = normalDOP.getBaseDataTypeOfDiagCodedType();
		if (normalDOP.getCompuMethod() == null)
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_NOT_FOUND, "Could not find CompuMethode in TabIntP. ");
		scales = normalDOP.getCompuMethod().getCompuScales();
		if (scales == null)
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_NOT_FOUND, "Could not find CompuScales in TabIntP. ");
		
		
	}

	public Object compute(IValue value, ISimpleDOP normalDOP) throws MCDException {
		setUp(value, normalDOP);

		// A false return means no usable interval was found. On true, the implementation must have
		// set both lowerScale and upperScale, because the next lines dereference them.
		if (!getFittingCompuScales(scales)) {
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.NO_COMPUSCALE, "In TabIntP.");
		}

		// Each scale supplies one point: x from its lower limit, y from its constant text. These
		// strings are parsed here, so a non-numeric or null string raises an unchecked
		// NumberFormatException or NullPointerException rather than an MCDException.
		double lowerLimit = Double.parseDouble(getLowerScale().getLowerLimit());
		double lowerVal = Double.parseDouble(getLowerScale().getCompuConstText());
		double upperLimit = Double.parseDouble(getUpperScale().getLowerLimit());
		double upperVal = Double.parseDouble(getUpperScale().getCompuConstText());
		double slope = calcSlope(lowerLimit, lowerVal, upperLimit, upperVal);
		// calcT receives the lower point, so t = lowerVal - slope * lowerLimit. For example,
		// points (0, 10) and (10, 30) give slope 2 and t 10.
		double t = calcT(slope, lowerLimit, lowerVal);
		// The input is always read through its string form, whatever its source type.
		double physValue = Double.parseDouble(getValue().getValueAsString());
		return calc(slope, t, physValue);
	}

	public In2sMCDValue calc(double slope, double t, double physValue) throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException {
		// Overflow of the raw double is checked before any destination-specific range check.
		double result = calcInFloat(slope, t, physValue);
		InterpreterHelper.checkDoubleForOverflow(result);
		In2sMCDValue newValue = null;

		// Int32
		if (getDestinationType() == MCDDataType.eA_INT32) {
			if (InterpreterHelper.checkRange(result, getDestinationType())) {
				// Rounding follows Math.round, so 2.5 becomes 3 and -2.5 becomes -2. The cast to
				// int happens only after the range check has passed.
				int tmp = (int) Math.round(result);
				String output = Integer.toString(tmp);
				newValue = new In2sMCDValue(getDestinationType(), output);
			} else
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.INTERPRETER_OVERFLOW, "For destinationType Int32 in InternalToPhysTabP.");
		// UInt32
		} else if (getDestinationType() == MCDDataType.eA_UINT32) {
			if (InterpreterHelper.checkRange(result, getDestinationType())) {
				// Math.round on a double already returns a long, which is wide enough for every
				// unsigned 32-bit value.
				long tmp = Math.round(result);
				String output = Long.toString(tmp);
				newValue = new In2sMCDValue(getDestinationType(), output);
			} else
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.INTERPRETER_OVERFLOW, "For destinationType UInt32 in InternalToPhysTabP.");
		// Float32
		} else if (getDestinationType() == MCDDataType.eA_FLOAT32) {
			if (InterpreterHelper.checkRange(result, getDestinationType()))
				newValue = new In2sMCDValue(getDestinationType(), Double.toString(result));
			else
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.INTERPRETER_OVERFLOW, "For destinationType Float32 in InternalToPhysTabP.");
		} else
			newValue = new In2sMCDValue(getDestinationType(), Double.toString(result));

		return newValue;
	}

	// template calculation functions, may be overridden by concrete implementations

	/**
	 * slope = (y2-y1)/(x2-x1)
	 */
	public double calcSlope(double x1, double y1, double x2, double y2) {
		// Equal x values make the denominator zero, which yields an infinite or NaN slope rather
		// than an exception.
		return ((y2 - y1) / (x2 - x1));
	}

	/**
	 * t=y2-slope*x2
	 */
	public double calcT(double slope, double x2, double y2) {
		return (y2 - slope * (x2));
	}

	// the function to calculate the internal or physical value in float ( abstract )
	public abstract double calcInFloat(double slope, double t, double x1);

	// gets the scales in the interval of value
	public abstract boolean getFittingCompuScales(IDbCompuScales scales) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;
}
