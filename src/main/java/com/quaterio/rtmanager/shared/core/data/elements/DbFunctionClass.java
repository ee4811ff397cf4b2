/*
 * A database object that exposes a collection of name strings.
 */
package com.quaterio.rtmanager.shared.core.data.elements;

import java.util.Collection;

public interface DbFunctionClass extends DbObject {

	Collection<String> getNames();
}
