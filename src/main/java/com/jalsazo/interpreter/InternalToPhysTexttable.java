package com.jalsazo.interpreter;

import asam.d.MCDDataType;
import asam.d.MCDException;

import com.jalsazo.interfaces.dm.IDbCompuScale;
import com.jalsazo.interfaces.dm.IInterpreter;
import com.jalsazo.interfaces.dm.ISimpleDOP;
import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.ScaleValueHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDValue;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Class <code>InternalToPhysTexttable</code> converts an internal value into the text of the
 * fitting Compu-Scale.
 */
public class InternalToPhysTexttable implements IInterpreter
{
	public static final String TEXTTABLE = "InternalToPhysTexttable";

	/**
	 * Compute the method.
	 * 
	 * @param inParam
	 *            the input param
	 * @param data
	 *            the data
	 * 
	 * @return the object
	 * 
	 * @throws MCDException
	 *             the mCD exception
	 */
	@Override
	public Object compute( IValue inParam, ISimpleDOP data ) throws MCDException
	{
		// Stays null when no scale matches; that case falls back to the Compu-DefaultValue below.
		IDbCompuScale scale = null;

		// first determine the fitting Compu-Scale depending on the type of the inParam
		// for integer input
		if ( inParam.getDataType() == MCDDataType.eA_INT32
				|| inParam.getDataType() == MCDDataType.eA_UINT32 )
		{
			scale =
					( IDbCompuScale ) ScaleValueHelper.findIntervalElement( inParam, data.getCompuMethod()
							.getCompuScales() );
		}

		// for text input
		else if ( inParam.getDataType() == MCDDataType.eA_UNICODE2STRING )
		{
			// Type 14 input goes through the text lookup of ScaleValueHelper instead of findScale.
			scale =
					( IDbCompuScale ) ScaleValueHelper.findIntervalElement( inParam, data.getCompuMethod()
							.getCompuScales() );
		}

		else if ( inParam.getDataType() == MCDDataType.eA_BYTEFIELD )
		{
			scale =
					( IDbCompuScale ) ScaleValueHelper.findIntervalElement( inParam, data.getCompuMethod()
							.getCompuScales() );
		}

		// any other input type is not supported
		else
		{
			throw new In2sMCDProgramViolationException( MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.INVALID_DEST_SRC_TYPE, TEXTTABLE );
		}

		// saves the result
		String s = null;

		// checks if a Compu-Scale was found...
		if ( scale != null )
		{
			s = scale.getCompuConstText();
		}
		// ...if not use the Compu-DefaultValue
		else
		{
			if ( data.getCompuDefaultValue() != null )
			{
				s = data.getCompuDefaultValue().getValueAsString();
			}
			else
			{
				// Neither a matching scale nor a default value exists, so there is no text to
				// return.
				throw new In2sMCDProgramViolationException( MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.NO_DEFAULT_VALUE, TEXTTABLE );
			}
		}

		// The result is always created with type 14, the same type accepted above as text input.
		In2sMCDValue erg = new In2sMCDValue( 	14, s );

		return erg;
	}
}
