package com.quaterio.rtmanager.shared.core.data.elements;

import java.util.Collection;

/**
 * Generic part of a {@link DbObject}, see {@link DbEnvEntity} or {@link DbSubEntry}
 */
public interface DbEntity extends DbObject, DbDescribed {

	RtDbParam getDbParamByIdx(long index);

	RtDbParam getDbParamByName(String name);

	RtDbParam getDbParamBySemantic(String semantic);

	long getDbParamCount();

	Collection<RtDbParam> getDbParams();
}
