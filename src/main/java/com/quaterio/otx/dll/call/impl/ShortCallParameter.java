/*
 * Call parameter holding a Short, shown by its string form, or "null" when no value is set.
 */
package com.quaterio.otx.dll.call.impl;

import com.quaterio.otx.dll.call.AbstractCallParameter;

public class ShortCallParameter extends AbstractCallParameter<Short> {

	private static final long serialVersionUID = -936177016007090857L;

	public ShortCallParameter() {
		super();
	}

	public ShortCallParameter(boolean isPointer) {
		super(isPointer);
	}

	public ShortCallParameter(Short value, boolean isPointer) {
		super(value, isPointer);
	}

	public ShortCallParameter(Short value) {
		super(value);
	}

	@Override
	public Object getOtxValue() {
		// Widened to Long for the OTX value, e.g. (short) -3 gives -3L. An unset value stays null.
		return getValue() == null ? null : getValue().longValue();
	}

	@Override
	public String getValueString() {
		return ""+getValue();
	}

}
