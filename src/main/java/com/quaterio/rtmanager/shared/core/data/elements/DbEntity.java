package com.quaterio.rtmanager.shared.core.data.elements;

/**
 * Generic part of a {@link DbObject}, see {@link DbEnvEntity} or {@link DbSubEntry}
 */
public interface DbEntity extends DbObject, DbDescribed {
	
}
