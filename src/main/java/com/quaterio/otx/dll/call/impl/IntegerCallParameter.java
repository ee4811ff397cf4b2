/*
 * Call parameter holding an Integer, shown by its string form, or "null" when no value is set.
 */
package com.quaterio.otx.dll.call.impl;

import com.quaterio.otx.dll.call.AbstractCallParameter;

public class IntegerCallParameter extends AbstractCallParameter<Integer> {

	private static final long serialVersionUID = -1755914184384303425L;
	
	public IntegerCallParameter() {
		super();
	}

	public IntegerCallParameter(boolean isPointer) {
		super(isPointer);
	}

	public IntegerCallParameter(Integer value, boolean isPointer) {
		super(value, isPointer);
	}

	public IntegerCallParameter(Integer value) {
		super(value);
	}
	
	@Override
	public Object getOtxValue() {
		// Widened to Long for the OTX value, e.g. 7 gives 7L, so Integer and Short parameters hand
		// over the same type. Null stays null.
		return getValue() == null ? null : getValue().longValue();
	}
	
	@Override
	public String getValueString() {
		return ""+getValue();
	}

}
