package com.quaterio.rtmanager.shared.core.data.elements;

import java.util.Collection;

/**
 * The responses a diagnostic service can give, from the ODX database.
 */
public interface ResultElement extends DbObject {

	Collection<ResponseElement> getDbResponses();
}
