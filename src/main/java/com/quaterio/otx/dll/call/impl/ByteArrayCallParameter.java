/*
 * Call parameter holding a byte array, which is passed on unchanged as its OTX value and shown as
 * a list of hex bytes.
 */
package com.quaterio.otx.dll.call.impl;

import com.quaterio.otx.dll.call.AbstractCallParameter;

public class ByteArrayCallParameter extends AbstractCallParameter<byte[]> {

	private static final long serialVersionUID = -5026697189812995285L;

	public ByteArrayCallParameter() {
		super();
	}

	public ByteArrayCallParameter(byte[] value, boolean isPointer) {
		super(value, isPointer);
	}

	public ByteArrayCallParameter(byte[] value) {
		super(value);
	}

	@Override
	public Object getOtxValue() {
		return getValue();
	}
	
	@Override
	public String getValueString() {
		StringBuilder builder = new StringBuilder( "[");
		boolean firstTime = true;
		// Each byte becomes two lowercase hex digits: 5 gives "5", padded to "05", and -1 gives
		// "ffffffff", of which the last two are kept, so {5, -1} prints [05, ff].
		for (byte b : this.getValue()) {
			if ( firstTime) firstTime = false;
			else builder.append( ", ");
			String hex = Integer.toHexString( b);
			if ( hex.length() < 2) hex = "0" + hex;
			hex = hex.substring( hex.length() - 2);
			builder.append( hex);
		}
		builder.append( "]");
		return builder.toString();
	}
}
