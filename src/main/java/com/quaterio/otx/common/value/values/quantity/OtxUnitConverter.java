/*
 * Wraps a units-library converter so OTX floats can be converted; a null input logs a warning and
 * yields null rather than throwing.
 */
package com.quaterio.otx.common.value.values.quantity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import javax.measure.UnitConverter;
import com.quaterio.otx.common.value.values.core.OtxFloat;

public class OtxUnitConverter {
	
	private static Logger logger = LoggerFactory.getLogger(OtxUnitConverter.class);
	
	private UnitConverter converter;

	public OtxUnitConverter(UnitConverter converter) {
		this.converter = converter;
	}
	
	public OtxFloat convert(OtxFloat numeralValue) {
		if(numeralValue!=null)
			return new OtxFloat(converter.convert(numeralValue.getValue()));
		logger.warn("Numeral value is null");
		return null;
	}
		
}
