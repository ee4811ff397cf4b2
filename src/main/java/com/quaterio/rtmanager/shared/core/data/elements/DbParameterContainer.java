/*
 * Finds child DbParameter objects by long name, short name or byte offset; the finders may throw
 * MCDRMException, getSize does not.
 */
package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.Collection;

public interface DbParameterContainer {
	
	DbParameter findByName(String longName) throws MCDRMException;
	
	DbParameter findByShortName(final String shortName) throws MCDRMException;
	
	DbParameter findByOffset(long byteOffset) throws MCDRMException;
	
	Collection<DbParameter> getParameters() throws MCDRMException;
	
	long getSize();
}
