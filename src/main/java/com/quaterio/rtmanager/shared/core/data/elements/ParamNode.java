package com.quaterio.rtmanager.shared.core.data.elements;

public interface ParamNode extends ElementAttributes, DbParameterContainer, BinaryValue, ResponseElement {

	/**
	 * Offset takes a parent path and is a long; bit offset and bit length are ints and take no
	 * path.
	 */
	long getOffset(String parentPath);
	
	int getBitOffset();
	
	int getBitLength();
	
}
