/*
 * Exposes a diagnostic trouble code from the MCD database as a DbSubEntry. It has no runtime
 * object, so every attribute is read from the database trouble code through DtcAccessor. SD groups
 * are wrapped with the shared LocalObjectManager. Formatting and toString go through
 * RtResponseFormatter.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbDiagTroubleCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.DtcAccessor;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.SpecialDataReader;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtResponseFormatter;
import com.quaterio.rtmanager.shared.core.data.elements.DbSubEntry;
import com.quaterio.rtmanager.shared.core.data.elements.SdGroup;

import java.util.Collection;
import java.util.Collections;

public class LocalDiagTroubleCode extends ObjectInfo implements DbSubEntry {

	private static final Logger log = LoggerFactory.getLogger(LocalDiagTroubleCode.class);

	public LocalDiagTroubleCode(MCDDbDiagTroubleCode response, LocalObjectManager objectManager) {
		// The runtime slot of the base class is always null here; the database trouble code goes
		// in as the db object.
		super(null, response);
		manager = objectManager;
	}

	@Override
	public long getTroubleCode() {
		return DtcAccessor.getTroubleCode((MCDDbDiagTroubleCode) getDbObject());
	}

	@Override
	public String getLongNameId() {
		return DtcAccessor.getLongNameId((MCDDbDiagTroubleCode) getDbObject());
	}

	@Override
	public String getDisplayTroubleCode() {
		return DtcAccessor.getDisplayTroubleCode((MCDDbDiagTroubleCode) getDbObject());
	}

	@Override
	public String getTextId() {
		return DtcAccessor.getDiagTroubleCodeTextId((MCDDbDiagTroubleCode) getDbObject());
	}

	@Override
	public String getText() {
		return DtcAccessor.getDtcText((MCDDbDiagTroubleCode) getDbObject());
	}

	@Override
	public long getLevel() {
		return DtcAccessor.getLevel((MCDDbDiagTroubleCode) getDbObject());
	}

	@Override
	public Collection<SdGroup> getDbSDGroups() {
		try {
			// Any failure while reading or wrapping SD groups is logged and returns an empty
			// collection.
			return SpecialDataReader.wrapGroups(((MCDDbDiagTroubleCode) getDbObject()).getDbSDGs(), manager);
		} catch (Exception ex) {
			log.error("Failed to get SDGroups!", ex); //$NON-NLS-1$
			return Collections.emptyList();
		}
	}

	@Override
	public String getFormatedString(int offset, int indent, boolean showHeaders) {
		return RtResponseFormatter.formatTroubleCode(this, offset, indent, showHeaders);
	}

	@Override
	public String getSDValueBySementic(String Semantic) {
		return SpecialDataReader.findSpecialDataValue(getDbObject(), Semantic);
	}

	@Override
	public String toString() {
		// Formats with offset 0, indent 16 and headers shown.
		return getFormatedString(0, 16, true);
	}

	/**
	 * Used only to wrap SD groups; the constructor does not check it for null.
	 */
	private LocalObjectManager manager;
}
