/*
 * Call parameter holding a String, which is returned unchanged as the OTX value. The text is the
 * string itself, or "null" when no value is set, so an unset value and the string "null" print
 * alike.
 */
package com.quaterio.otx.dll.call.impl;

import com.quaterio.otx.dll.call.AbstractCallParameter;

public class StringCallParameter extends AbstractCallParameter<String> {

	private static final long serialVersionUID = 1537876237844513029L;

	public StringCallParameter() {
		super();
	}

	public StringCallParameter(boolean isPointer) {
		super(isPointer);
	}

	public StringCallParameter(String value, boolean isPointer) {
		super(value, isPointer);
	}

	public StringCallParameter(String value) {
		super(value);
	}

	@Override
	public Object getOtxValue() {
		return getValue();
	}
	
	@Override
	public String getValueString() {
		return ""+getValue();
	}

}
