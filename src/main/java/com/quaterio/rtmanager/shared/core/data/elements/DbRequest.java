package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.Collection;

/**
 * The request of a diagnostic service in the ODX database: its PDU and parameters.
 */
public interface DbRequest extends DbObject, SdCarrier {

	byte[] getRequestPdu();

	RtDbParam getDbParamByIdx(long index);

	RtDbParam getDbParamByName(String name);

	RtDbParam getDbParamBySemantic(String semantic);

	long getDbParamCount();

	Collection<RtDbParam> getDbParams() throws MCDRMException;
}
