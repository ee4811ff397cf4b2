/*
 * Call parameter holding a Long, which is returned unchanged as the OTX value. The text is the
 * Long's string form, or "null" when no value is set.
 */
package com.quaterio.otx.dll.call.impl;

import com.quaterio.otx.dll.call.AbstractCallParameter;

public class LongCallParameter extends AbstractCallParameter<Long> {

	private static final long serialVersionUID = -6446342891000345413L;

	public LongCallParameter() {
		super();
	}

	public LongCallParameter(boolean isPointer) {
		super(isPointer);
	}

	public LongCallParameter(Long value, boolean isPointer) {
		super(value, isPointer);
	}

	public LongCallParameter(Long value) {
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
