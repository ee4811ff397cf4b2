package com.quaterio.rtmanager.shared.core.data.elements;

import java.util.Collection;

/**
 * A row of a table parameter in the ODX database, with its symbol, address and parameters.
 */
public interface DbTableRow extends DbObject, SdCarrier {

	String getSymbol();

	String getAddressHex();

	RtDbParam getDbParamByIdx(long index);

	RtDbParam getDbParamByName(String name);

	RtDbParam getDbParamBySemantic(String semantic);

	long getDbParamCount();

	Collection<RtDbParam> getDbParams();
}
