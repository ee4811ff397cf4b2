/*
 * Exposes an MCD database response through ResponseElement: its response type, its parameters and
 * its special data groups. Each method casts the stored database object to MCDDbResponse and calls
 * ResponseLogic, LocalParamAccessor, SpecialDataReader or RtResponseFormatter. The
 * LocalObjectManager checked at construction is passed to every parameter and SD group wrapper.
 * LocalDbResultResponses creates these wrappers with a null runtime object, so only the database
 * side is read here.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbResponse;
import asam.d.MCDResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.ResponseLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.SpecialDataReader;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtResponseFormatter;
import com.quaterio.rtmanager.shared.core.data.elements.ResponseElement;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbParam;
import com.quaterio.rtmanager.shared.core.data.elements.SdGroup;

import java.util.Collection;
import java.util.Collections;

/**
 * 
 *ResponseElement implementation based on local database.
 *
 */
public class LocalDbResponse extends ObjectInfo implements ResponseElement {

	private static final Logger log = LoggerFactory
			.getLogger(LocalDbResponse.class);

	/**
	 * Not null after the constructor check; shared with all wrappers this class returns.
	 */
	private LocalObjectManager localObjectManager;

	public LocalDbResponse(MCDResponse mcdObject, MCDDbResponse mcdDbObject,
			LocalObjectManager localObjectManager) {

		super(mcdObject, mcdDbObject);

		if (localObjectManager == null)
			throw new IllegalArgumentException();
		this.localObjectManager = localObjectManager;
	}

	@Override
	public boolean isPositiveResponse() {

		// Each of the three type checks asks ResponseLogic again and compares the numeric code: 1
		// for this method, 2 and 3 for the other two. A code outside 1 to 3 makes all three checks
		// false.
		return 1 == ResponseLogic.getResponseType((MCDDbResponse) this.getDbObject());
	}

	@Override
	public boolean isResponseTypeTwo() {

		return 2 == ResponseLogic.getResponseType((MCDDbResponse) this.getDbObject());
	}

	@Override
	public boolean isResponseTypeThree() {

		return 3 == ResponseLogic.getResponseType((MCDDbResponse) this.getDbObject());
	}

	@Override
	public RtDbParam getDbParamByIdx(long index) {

		return LocalParamAccessor.getDbParamByIndex((MCDDbResponse) getDbObject(),
				this.localObjectManager, index);
	}

	@Override
	public RtDbParam getDbParamByName(String name) {

		return LocalParamAccessor.getDbParamByName((MCDDbResponse) getDbObject(),
				this.localObjectManager, name);
	}

	@Override
	public RtDbParam getDbParamBySemantic(String semantic) {

		return LocalParamAccessor.findDbParamBySemantic((MCDDbResponse) getDbObject(),
				this.localObjectManager, semantic);
	}

	@Override
	public long getDbParamCount() {

		// Counting and listing use response-specific accessor methods; the lookups above use the
		// generic overloads.
		return LocalParamAccessor.countDbResponseParams((MCDDbResponse) getDbObject());
	}

	@Override
	public Collection<RtDbParam> getDbParams() {

		return LocalParamAccessor.listDbResponseParams((MCDDbResponse) getDbObject(),
				this.localObjectManager);
	}

	@Override
	public Collection<SdGroup> getDbSDGroups() {
		
		try {
			
			// Reads only the database SD groups of the response.
			return SpecialDataReader.wrapGroups(
					((MCDDbResponse) this.getDbObject()).getDbSDGs(), this.localObjectManager);
			
		} catch (Exception e) {
			
			// A failure is logged, not rethrown, so callers get an empty list.
			log.error("Failed to get SDGroups!", e);
		}
		
		return Collections.emptyList();
	}

	@Override
	public String getFormatedString(int margin, int lineWidth,
			boolean serializedBytes) {

		return RtResponseFormatter.formatResponse(this, margin, lineWidth,
				serializedBytes);
	}

	@Override
	public String getSDValueBySementic(String semantics) {

		return SpecialDataReader.findSpecialDataValue(this.getDbObject(),
				semantics);
	}

	public LocalObjectManager getObjectManager() {

		return this.localObjectManager;
	}

	@Override
	public String toString() {

		// Uses the same default formatting as the other local wrappers.
		return this.getFormatedString(0, 16, true);
	}

}
