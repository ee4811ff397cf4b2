/*
 * Adds no methods; it only joins the DbObject and DbDescribed contracts.
 */
package com.quaterio.rtmanager.shared.core.data.elements;

public interface DbCase extends DbObject, DbDescribed {
}
