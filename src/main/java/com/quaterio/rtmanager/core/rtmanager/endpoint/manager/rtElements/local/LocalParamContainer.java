/*
 * Presents a multiplexer case from the database as a DbEntity that holds parameters. Each
 * parameter query passes the wrapped MuxCaseDbObject and the required LocalObjectManager to
 * LocalParamAccessor, which does the lookup and builds the parameter wrappers. Formatting and
 * toString go through RtResponseFormatter.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDParameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.MuxCaseDbObject;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtResponseFormatter;
import com.quaterio.rtmanager.shared.core.data.elements.DbEntity;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbParam;

import java.util.Collection;

public class LocalParamContainer extends ObjectInfo implements DbEntity {

	private static final Logger log = LoggerFactory.getLogger(LocalParamContainer.class);

	/**
	 * response is a runtime parameter and caseDb the database case; only caseDb is read by the
	 * methods below.
	 */
	public LocalParamContainer(MCDParameter response, MuxCaseDbObject caseDb,
			LocalObjectManager objectManager) {
		super(response, caseDb);
		if (objectManager == null)
			throw new IllegalArgumentException();
		this.manager = objectManager;
	}

	@Override
	public RtDbParam getDbParamByIdx(long Index) {
		// Index is forwarded as-is; how an out-of-range value is handled is left to
		// LocalParamAccessor.
		return LocalParamAccessor.getDbParamByIndex((MuxCaseDbObject) getDbObject(), manager, Index);
	}

	@Override
	public RtDbParam getDbParamByName(String Name) {
		return LocalParamAccessor.getDbParamByName((MuxCaseDbObject) getDbObject(), manager, Name);
	}

	@Override
	public RtDbParam getDbParamBySemantic(String Semantic) {
		return LocalParamAccessor.findDbParamBySemantic((MuxCaseDbObject) getDbObject(), manager, Semantic);
	}

	@Override
	public long getDbParamCount() {
		return LocalParamAccessor.countDbParams((MuxCaseDbObject) getDbObject());
	}

	@Override
	public Collection<RtDbParam> getDbParams() {
		return LocalParamAccessor.listDbParams((MuxCaseDbObject) getDbObject(), manager);
	}

	@Override
	public String getFormatedString(int offset, int indent, boolean showHeaders) {
		return RtResponseFormatter.formatCase(this, offset, indent, showHeaders);
	}

	@Override
	public String toString() {
		// Formats with offset 0, indent 16 and headers shown.
		return getFormatedString(0, 16, true);
	}

	/**
	 * Set once in the constructor and never null, so each LocalParamAccessor call gets a manager.
	 */
	private LocalObjectManager manager;
}
