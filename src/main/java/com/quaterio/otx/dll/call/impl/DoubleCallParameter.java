/*
 * Call parameter holding a Double, which is returned unchanged as the OTX value. The text is the
 * Double's string form, or "null" when no value is set.
 */
package com.quaterio.otx.dll.call.impl;

import com.quaterio.otx.dll.call.AbstractCallParameter;

public class DoubleCallParameter extends AbstractCallParameter<Double> {

	private static final long serialVersionUID = 8742516576040060243L;

	public DoubleCallParameter() {
		super();
	}

	public DoubleCallParameter(boolean isPointer) {
		super(isPointer);
	}

	public DoubleCallParameter(Double value, boolean isPointer) {
		super(value, isPointer);
	}

	public DoubleCallParameter(Double value) {
		super(value);
	}

	@Override
	public Object getOtxValue() {
		return getValue();
	}

	@Override
	public String getValueString() {
		return "" + getValue();
	}

}
