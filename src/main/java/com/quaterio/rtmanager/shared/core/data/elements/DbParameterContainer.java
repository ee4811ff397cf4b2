package com.quaterio.rtmanager.shared.core.data.elements;

import java.util.Collection;

public interface DbParameterContainer {
	
	DbParameter findByName(String longName);
	
	DbParameter findByShortName(final String shortName);
	
	/**
	 * The offset is in bytes and is a long, like getSize.
	 */
	DbParameter findByOffset(long byteOffset);
	
	Collection<DbParameter> getParameters();
	
	long getSize();
}
