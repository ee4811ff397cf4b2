/*
 * Converts a physical text value into its internal coded value by table lookup. compute first
 * checks that the DOP's coded base type is one of four allowed types and that the incoming value
 * is a Unicode string. It then finds the compu scale whose name matches that text and returns the
 * scale's inverse value for the coded type, wrapped in an In2sMCDValue. Each failed step ends in
 * an In2sMCDProgramViolationException carrying an internal-error code.
 */
package com.jalsazo.interpreter;

import asam.d.MCDDataType;
import asam.d.MCDException;

import com.jalsazo.interfaces.dm.IDbCompuScale;
import com.jalsazo.interfaces.dm.IDbCompuScales;
import com.jalsazo.interfaces.dm.IInterpreter;
import com.jalsazo.interfaces.dm.ISimpleDOP;
import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.api.d.In2sMCDValue;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public class PhysToInternalTexttable implements IInterpreter {
	public  final static String WRONG_SOURCE_TYPE = "Only eA_UNICODE2STRING is allowed for source in PhysToInternalTexttable";
	
	public  final static String WRONG_DESTINATION_TYPE = "Only A_INT32, A_UINT32, eA_BYTEFIELD and eA_UNICODE2STRING are allowed for DestinationType in PhysToInternalTexttable";
		
	public  final static String TEXTTABLE = "PhysToInternalTexttable";
	
	public  final static String NO_COMPUSCALE = "For VT: ";
	
	/**
	 * Asks the scale for its inverse value in the requested data type. A null answer becomes an
	 * exception, so compute never builds a value from null.
	 */
	private String getInverseValue(IDbCompuScale scale, int dataType) throws In2sMCDProgramViolationException{
		
		
		String result = scale.getInverseValue(dataType);
		if (result == null)
		 throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.NO_INVERSE_VALUE, TEXTTABLE);
		return result;
		
		
	}

	@Override
	public Object compute(IValue value, ISimpleDOP dop) throws MCDException {
		int sourceType = value.getDataType();
		// The target type comes from the DOP's coded type, not from the value. It is checked
		// before the source type, so when both are wrong the destination error is the one
		// reported.
		int destinationType = dop.getBaseDataTypeOfDiagCodedType();
		//check dataTypes: A_INT32, A_UINT32, eA_BYTEFIELD, eA_UNICODE2STRING
		if (destinationType != MCDDataType.eA_INT32 && destinationType != MCDDataType.eA_UINT32
				&& destinationType != MCDDataType.eA_BYTEFIELD
				&& destinationType != MCDDataType.eA_UNICODE2STRING) {
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.INVALID_DEST_SRC_TYPE, WRONG_DESTINATION_TYPE);

		}
		// source must be eA_UNICODE2STRING
		if (sourceType != MCDDataType.eA_UNICODE2STRING) {
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.INVALID_DEST_SRC_TYPE, WRONG_SOURCE_TYPE);
		}
		//get value
		String textualValue = value.getUnicode2string();
		IDbCompuScales scales = dop.getCompuMethod().getCompuScales();

		// The received text itself is passed as the scale name to look up. For example, a value
		// "ON" needs a scale named "ON".
		IDbCompuScale scale = scales.getItemByName(textualValue);
		
		if (scale==null)
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.NO_COMPUSCALE, NO_COMPUSCALE +textualValue + TEXTTABLE);

		String internalValue = getInverseValue(scale, destinationType);
		return new In2sMCDValue(destinationType, internalValue);
	}
}
