/*
 * A response parameter node that holds children as a DbParameterContainer and exposes text and
 * bytes as a BinaryValue. It is located by an offset from a parent path plus a bit offset and bit
 * length, and reports its variant, functional group, protocol and positive or negative status.
 */
package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

public interface ParamNode extends ElementAttributes, DbParameterContainer, BinaryValue, ResponseElement {

	long getOffset(String parentPath) throws MCDRMException;
	
	int getBitOffset();
	
	int getBitLength();
	
	String getAccessKey();
	String getBaseVariant();
	String getBaseVariantName();
	String getEcuVariant();
	String getFunctionalGroup();
	String getFunctionalGroupName();
	String getIdentifier();
	String getProtocol();
	byte[] getPduBytes();
	boolean isBaseVariantLink();
	boolean isEcuVariantLink();
	boolean isFunctionalLink();
	boolean isPositive();
	boolean isNegative();
	boolean isNegativeVariant();
}
