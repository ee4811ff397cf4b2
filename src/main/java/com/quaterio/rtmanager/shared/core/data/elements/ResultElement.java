package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.Collection;

/**
 * The responses a diagnostic service can give, from the ODX database.
 */
public interface ResultElement extends DbObject {

	Collection<ResponseElement> getDbResponses() throws MCDRMException;
}
