/*
 * Declares the same parameter lookups as DbEntity, by index, name or semantic, with a long count,
 * without extending DbEntity.
 */
package com.quaterio.rtmanager.shared.core.data.elements;

import java.util.Collection;

/**
 * An environment data block: its database parameters.
 */
public interface DbEnvEntity extends DbObject, DbDescribed {

	RtDbParam getDbParamByIdx(long index);

	RtDbParam getDbParamByName(String name);

	RtDbParam getDbParamBySemantic(String semantic);

	long getDbParamCount();

	Collection<RtDbParam> getDbParams();
}
