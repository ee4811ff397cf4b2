package com.quaterio.otx.common.value.values.quantity;

import com.example.Logger2;
import com.example.LoggerFactory;
import com.example.UnitConverter;
import com.quaterio.otx.common.value.values.core.OtxFloat;

public class OtxUnitConverter {
	
	private static Logger2 logger = LoggerFactory.i(OtxUnitConverter.class);
	
	private UnitConverter converter;

	public OtxUnitConverter(UnitConverter converter) {
		this.converter = converter;
	}
	
	/**
	 * Null input logs a warning and returns null instead of throwing, so callers must check the
	 * result.
	 */
	public OtxFloat convert(OtxFloat numeralValue) {
		if(numeralValue!=null)
			return new OtxFloat(converter.convert(numeralValue.getValue()));
		logger.warn("Numeral value is null");
		return null;
	}
		
}
