/*
 * Call parameter holding a Float, shown by its string form, or "null" when no value is set.
 */
package com.quaterio.otx.dll.call.impl;

import com.quaterio.otx.dll.call.AbstractCallParameter;

public class FloatCallParameter extends AbstractCallParameter<Float> {

	private static final long serialVersionUID = 3103392992271514124L;

	public FloatCallParameter() {
		super();
	}

	public FloatCallParameter(boolean isPointer) {
		super(isPointer);
	}

	public FloatCallParameter(Float value, boolean isPointer) {
		super(value, isPointer);
	}

	public FloatCallParameter(Float value) {
		super(value);
	}

	@Override
	public Object getOtxValue() {
		// The OTX value is widened to Double, e.g. 1.5f gives 1.5, and an unset value stays null.
		return getValue() == null ? null : getValue().doubleValue();
	}

	@Override
	public String getValueString() {
		return "" + getValue(); 
	}

}
