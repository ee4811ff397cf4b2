/*
 * Call parameter holding a Boolean. The OTX value is the Boolean itself, and the text is "true",
 * "false", or "null" when no value is set.
 */
package com.quaterio.otx.dll.call.impl;

import com.quaterio.otx.dll.call.AbstractCallParameter;

public class BooleanCallParameter extends AbstractCallParameter<Boolean> {

	private static final long serialVersionUID = 7234425036383659210L;

	public BooleanCallParameter() {
		super();
	}

	public BooleanCallParameter(boolean poInter) {
		super(poInter);
	}

	public BooleanCallParameter(Boolean value, boolean poInter) {
		super(value, poInter);
	}

	public BooleanCallParameter(Boolean value) {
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
