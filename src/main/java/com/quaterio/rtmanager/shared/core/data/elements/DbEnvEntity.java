package com.quaterio.rtmanager.shared.core.data.elements;

/**
 * No members of its own beyond DbObject and DbDescribed.
 */
public interface DbEnvEntity extends DbObject, DbDescribed {
}
