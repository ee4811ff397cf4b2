/*
 * Exposes an MCD database request through the DbRequest interface: its request PDU, its parameters
 * and its special data groups. Every query casts the stored database object to MCDDbRequest and
 * calls a static helper. The LocalObjectManager passed at construction goes to every parameter and
 * SD group wrapper returned. A failure while reading SD groups is logged and gives an empty list.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbRequest;
import asam.d.MCDRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.DiagComLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.SpecialDataReader;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtResponseFormatter;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbParam;
import com.quaterio.rtmanager.shared.core.data.elements.SdGroup;

import java.util.Collection;
import java.util.Collections;

/**
 * 
 *DbRequest implementation based on local database for DB request.
 *
 */
public class LocalDbRequest extends ObjectInfo implements com.quaterio.rtmanager.shared.core.data.elements.DbRequest {

	private static final Logger log = LoggerFactory
			.getLogger(LocalDbRequest.class);

	/**
	 * Not null after the constructor check; shared with every wrapper returned.
	 */
	private LocalObjectManager localObjectManager = null;

	public LocalDbRequest(MCDRequest mcdObject, MCDDbRequest mcdDbObject,
			LocalObjectManager localObjectManager) {

		super(mcdObject, mcdDbObject);

		if (localObjectManager == null) {
			throw new IllegalArgumentException();
		}
		this.localObjectManager = localObjectManager;
	}

	public LocalObjectManager getObjectManager() {

		return this.localObjectManager;
	}

	@Override
	public byte[] getRequestPdu() {

		// DiagComLogic builds the PDU bytes from the database request on each call; nothing is
		// cached.
		return DiagComLogic.getRequestPdu((MCDDbRequest) getDbObject());
	}

	@Override
	public RtDbParam getDbParamByIdx(long index) {

		return LocalParamAccessor.getDbParamByIndex((MCDDbRequest) getDbObject(),
				this.localObjectManager, index);
	}

	@Override
	public RtDbParam getDbParamByName(String name) {

		return LocalParamAccessor.getDbParamByName((MCDDbRequest) getDbObject(),
				this.localObjectManager, name);
	}

	@Override
	public RtDbParam getDbParamBySemantic(String semantic) {

		return LocalParamAccessor.findDbParamBySemantic((MCDDbRequest) getDbObject(),
				this.localObjectManager, semantic);
	}

	@Override
	public long getDbParamCount() {

		// Counting and listing use request-specific accessor methods, while the lookups use the
		// same overloads as the parameter and response wrappers.
		return LocalParamAccessor.countDbRequestParams((MCDDbRequest) getDbObject());
	}

	@Override
	public Collection<RtDbParam> getDbParams() {

		return LocalParamAccessor.listDbRequestParams((MCDDbRequest) getDbObject(),
				this.localObjectManager);
	}

	@Override
	public Collection<SdGroup> getDbSDGroups() {
		
		try {
			// Only the database groups are read, with no runtime fallback as in LocalDbParameter;
			// any exception, including a null group set, ends in the empty list.
			return SpecialDataReader.wrapGroups(
					((MCDDbRequest) getDbObject()).getDbSDGs(), this.localObjectManager);
			
		} catch (Exception e) {
			
			log.error("Failed to get SDGroups!", e);
		}
		
		return Collections.emptyList();
	}

	@Override
	public String getFormatedString(int margin, int lineWidth,
			boolean serializedBytes) {

		return RtResponseFormatter.formatRequest(this, margin, lineWidth,
				serializedBytes);
	}

	@Override
	public String getSDValueBySementic(String semantic) {

		return SpecialDataReader.findSpecialDataValue(getDbObject(),
				semantic);
	}

	@Override
	public String toString() {

		// Same default formatting arguments as the other local wrappers: margin 0, width 16,
		// serialized bytes.
		return this.getFormatedString(0, 16, true);
	}
}
