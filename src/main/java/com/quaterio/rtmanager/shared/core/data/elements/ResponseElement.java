package com.quaterio.rtmanager.shared.core.data.elements;

import java.util.Collection;

/**
 * One response of a diagnostic service in the ODX database (positive, negative or global negative) and its parameters.
 */
public interface ResponseElement extends DbObject, SdCarrier {

	boolean isPositiveResponse();

	boolean isResponseTypeTwo();

	boolean isResponseTypeThree();

	RtDbParam getDbParamByIdx(long index);

	RtDbParam getDbParamByName(String name);

	RtDbParam getDbParamBySemantic(String semantic);

	long getDbParamCount();

	Collection<RtDbParam> getDbParams();
}
