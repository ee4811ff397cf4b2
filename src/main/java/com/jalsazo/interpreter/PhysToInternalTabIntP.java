package com.jalsazo.interpreter;

import com.jalsazo.interfaces.dm.IDbCompuScale;
import com.jalsazo.interfaces.dm.IDbCompuScales;
import com.jalsazo.interfaces.dm.IInterpreter;
import com.jalsazo.mcd3d.ScaleValueHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDValue;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

/**
 * Class PhysToInternalTabIntP is a part of the
 * <code>In2sMCDInterpreter</code> package. The method for this calculation is
 * <code>TAB-INTP</code>.
 */

public class PhysToInternalTabIntP extends TabIntP implements IInterpreter
{
	/**
	 * Searches two neighbouring Compu-Scales whose constant values enclose
	 * the value. The found scales are stored as lower and upper scale. <br>
	 * The result of the fit functuion is either <code>true</code> or
	 * <code>false</code>. If <code>true</code> a fitting pair of scales was
	 * found.
	 * 
	 * @param iDbCompuScales
	 *            ...
	 * 
	 * @return boolean value
	 * 
	 * @throws In2sMCDParameterizationException
	 * @throws In2sMCDProgramViolationException
	 */

	@Override
	public boolean getFittingCompuScales( IDbCompuScales iDbCompuScales )
	throws In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		// Returns false when there are fewer than two scales, because the loop needs pairs.
		boolean ret = false;

		// simply run through all of the values and check if they fit in one of the
		// intervals.
		
		for ( int i = 0; i < iDbCompuScales.getCount() - 1; i++ )
		{
			// each interval is formed by two neighbouring scales
			
			setLowerScale( (IDbCompuScale)iDbCompuScales.getItemByIndex(i) );
			// The lower and upper scale stay set to the last checked pair even when no pair fits.
			setUpperScale( (IDbCompuScale)iDbCompuScales.getItemByIndex( i + 1 ) );
			
			// get the constant values of both scales
			
			String lowonConstText = getLowerScale().getCompuConstText();
			String upponConstText = getUpperScale().getCompuConstText();
			
			if (lowonConstText!=null && upponConstText!=null)
			{
				// Both const texts are parsed as type 5, so they have to be numeric text.
				In2sMCDValue data = new In2sMCDValue( 5, 
						lowonConstText );
				
				In2sMCDValue data2 = new In2sMCDValue(5, 
						upponConstText );
				
				int lowon = getLowerScale().getLowerIntervalType();
				
				// Both bounds use the lower interval type of their own scale. The upper scale's
				// upper interval type is not used.
				int upon = getUpperScale().getLowerIntervalType();
				
				In2sMCDValue inParamAsMCDFLOAT64 = new In2sMCDValue();
				
				// The input is converted through its string form. parseDouble throws
				// NumberFormatException on non-numeric text.
				inParamAsMCDFLOAT64.setFloat64( Double.parseDouble( getValue()
						.getValueAsString() ) );
				
				int rangeTester = ScaleValueHelper.compareWithInterval( inParamAsMCDFLOAT64, data, data2,
						lowon, upon );
				
				// The first enclosing pair in list order is kept.
				if ( rangeTester == 0 )
				{
					ret = true;
					break;
				}
			}
			else
			{
				In2sLogger.log( iDbCompuScales, In2sLogger.LEVEL_DEBUG,
	                            "Could not find CompuConst. Skipped CompuScale" + 
						    	"in Phys to Internal Tab-IntP.");
			}		
		}
		return ret;
	}
		
	/**
	 * Calculates the difference of the two given values divided by the divisor.
	 * 
	 * @param divisor
	 *            ...
	 * @param pInt
	 *            the value to subtract
	 * @param iInt
	 *            the value to subtract from
	 * 
	 * @return ( iInt - pInt ) / divisor
	 */
	@Override
	public double calcInFloat( double divisor, double pInt, double iInt )
	{
		// Example: divisor 4, pInt 2 and iInt 10 give 2.0. A divisor of 0 gives infinity or NaN
		// under double arithmetic.
		return ( iInt - pInt ) / divisor;
	}
}
