/*
 * A database object holding a collection of names, whose retrieval may throw MCDRMException.
 */
package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import java.util.Collection;

public interface DbStringList extends DbObject {

	Collection<String> getNames() throws MCDRMException;
}
