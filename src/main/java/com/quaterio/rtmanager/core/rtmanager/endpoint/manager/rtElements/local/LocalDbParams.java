/*
 * Wraps an MCD parameter with its environment-data group and answers lookups of single parameters
 * by index, name or semantic, plus their count and full list. Each lookup reads the group back
 * through getDbObject(), casts it to EnvDataDbObject and hands it, with the object manager where
 * needed, to LocalParamAccessor. The casts assume that the database object given to the
 * constructor is an EnvDataDbObject. Text output is built by RtResponseFormatter.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDParameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.EnvDataDbObject;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtResponseFormatter;
import com.quaterio.rtmanager.shared.core.data.elements.DbEnvEntity;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbParam;

import java.util.Collection;

/**
 * This class represent a parameter object from MCD database. It's kind of a container structure which can be used to
 * find single parameters.
 */
public class LocalDbParams extends ObjectInfo implements DbEnvEntity {

	private static final Logger log = LoggerFactory.getLogger(LocalDbParams.class);
	/**
	 * Required for every lookup except the count; the constructor rejects null, so this field is
	 * never null.
	 */
	private LocalObjectManager objectManager;

	public LocalDbParams(MCDParameter mcdParam, EnvDataDbObject mcdEnvGroup, LocalObjectManager objectManager) {
		super(mcdParam, mcdEnvGroup);
		// Failing here keeps a null manager from surfacing later inside a lookup; the exception
		// carries no message.
		if (objectManager == null)
			throw new IllegalArgumentException();
		this.objectManager = objectManager;
	}

	@Override
	public RtDbParam getDbParamByIdx(final long position) {
		return LocalParamAccessor.getDbParamByIndex((EnvDataDbObject) getDbObject(), objectManager, position);
	}

	@Override
	public RtDbParam getDbParamByName(final String name) {
		return LocalParamAccessor.getDbParamByName((EnvDataDbObject) getDbObject(), objectManager, name);
	}

	@Override
	public RtDbParam getDbParamBySemantic(final String semantic) {
		return LocalParamAccessor.findDbParamBySemantic((EnvDataDbObject) getDbObject(), objectManager, semantic);
	}

	@Override
	public long getDbParamCount() {
		return LocalParamAccessor.countParams((EnvDataDbObject) getDbObject());
	}

	@Override
	public Collection<RtDbParam> getDbParams() {
		return LocalParamAccessor.listDbParams((EnvDataDbObject) getDbObject(), objectManager);
	}

	@Override
	public String getFormatedString(int ident, int width, boolean hierarchy) {
		return RtResponseFormatter.formatEnvData(this, ident, width, hierarchy);
	}

	@Override
	public String toString() {
		// The fixed text layout is indent 0, width 16, with hierarchy shown.
		return getFormatedString(0, 16, true);
	}
}
