/*
 * Declares no methods of its own beyond those inherited from DbObject.
 */
package com.quaterio.rtmanager.shared.core.data.elements;

public interface DbMarker extends DbObject {

}
