package com.jalsazo.interpreter;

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

/**
 * Provides the interface for calculating the tab-intp function from 
 * internal to physical.
 * 
 *
 */
public class InternalToPhysTabIntP extends TabIntP implements IInterpreter {

	/*=== Methods ==================================================================================================*/

	/* (non-Javadoc)
	 * @see com.jalsazo.interpreter.TabIntP#getFittingCompuScales(com.jalsazo.interfaces.dm.IDbCompuScales)
	 */
	@Override
	public boolean getFittingCompuScales(IDbCompuScales inCompuScales) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		// Tests adjacent pairs of scales, where each interval runs from scale i's lower limit to
		// scale i+1's lower limit. With 3 scales the pairs are (0,1) and (1,2). Fewer than 2
		// scales return false immediately.
		boolean isFound = false;		
		// loop trough the compu scales
		for(long i = 0; i < inCompuScales.getCount()-1; i++){
			//get lower compu scales
			setLowerScale((IDbCompuScale) inCompuScales.getItemByIndex(i));
			//get upper compu scales
			setUpperScale((IDbCompuScale) inCompuScales.getItemByIndex(i+1));
			// get interval type
			int lowIntervalType = getLowerScale().getLowerIntervalType();
			// The upper bound takes its interval type from the lower limit of the upper scale.
			int highIntervalType = getUpperScale().getLowerIntervalType();

			// look if value is in range
			String lowerLimitStr = ScaleValueHelper.convertLimit(getSourceType(), getLowerScale().getLowerLimit(), lowIntervalType);
			String upperLimitStr = ScaleValueHelper.convertLimit(getSourceType(), getUpperScale().getLowerLimit(), highIntervalType);
			// The setters run before this check, so a skipped pair still leaves its scales set.
			if (lowerLimitStr == null || upperLimitStr == null) {
				//skip this one. There is no lower limit for the lower scale, so it cant contain a value.
				In2sLogger.log(
						inCompuScales,
						In2sLogger.LEVEL_DEBUG,
						"Compu-Scale found with no LOWER-LIMIT! Compu-Scale skipped.in Internal to Phys Tab-IntP.");
				continue;
			}
			// Limits and input are all compared as Float64. The input is parsed from its string
			// form, so a non-numeric string throws NumberFormatException.
			In2sMCDValue lowerLimit = new In2sMCDValue(5, lowerLimitStr);
			In2sMCDValue upperLimit = new In2sMCDValue(5, upperLimitStr);
			In2sMCDValue convertedValue = new In2sMCDValue();
			convertedValue.setFloat64(Double.parseDouble(getValue().getValueAsString()));
			
			if(ScaleValueHelper.compareWithInterval(convertedValue, lowerLimit, upperLimit, lowIntervalType, highIntervalType) == 0){
				// On success the lower and upper scales keep the matched pair. If nothing matched,
				// they hold the last pair tried.
				isFound = true;
				break;
			}
		}
		return isFound;
	}

	/* (non-Javadoc)
	 * @see com.jalsazo.interpreter.TabIntP#setUp(com.jalsazo.interfaces.dm.IValue, com.jalsazo.interfaces.dm.ISimpleDOP)
	 */
	@Override
	public void setUp(IValue value, ISimpleDOP dop) throws MCDException {
		super.setUp(value, dop);
		// Runs after super.setUp so that the physical base type is the final destination type.
		setDestinationType(dop.getBaseDataTypeOfPhysicalType());
	}

	/* (non-Javadoc)
	 * @see com.jalsazo.interpreter.TabIntP#calcInFloat(double, double, double)
	 */
	@Override
	public double calcInFloat(double upperConst, double lowerConst,
			double factorConst) {
		// For example, upperConst 10, factorConst 0.5 and lowerConst 2 give 7.
		return upperConst * factorConst + lowerConst;
	}
}
