/*
 * Lists the database responses of a diagnostic primitive as a ResultElement. The database object
 * must be a DiagPrimitiveDbObject. getDbResponses reads its MCDDbResponses and wraps each one as a
 * LocalDbResponse that shares this wrapper's manager. Formatting is delegated to
 * RtResponseFormatter.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbResponse;
import asam.d.MCDDbResponses;
import asam.d.MCDResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.DiagPrimitiveDbObject;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtResponseFormatter;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.data.elements.ResponseElement;
import com.quaterio.rtmanager.shared.core.data.elements.ResultElement;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 
 *ResultElement implementation based on local database 
 *
 */
public class LocalDbResultResponses extends ObjectInfo implements ResultElement {

	private static final Logger log = LoggerFactory
			.getLogger(LocalDbResultResponses.class);

	private LocalObjectManager objectManager;

	public LocalDbResultResponses(MCDResult mcdObject,
			DiagPrimitiveDbObject mcdDbObject, LocalObjectManager localObjectManager) {

		super(mcdObject, mcdDbObject);

		if (localObjectManager == null)
			throw new IllegalArgumentException();
		this.objectManager = localObjectManager;
	}

	@Override
	public Collection<ResponseElement> getDbResponses() {

		try {

			DiagPrimitiveDbObject primitive = (DiagPrimitiveDbObject) getDbObject();
			MCDDbResponses responses = primitive.getPrimitive().getDbResponses();
			// The count is read once and the items are fetched by index from 0 to count minus 1; a
			// count of 0 gives an empty list.
			long count = responses.getCount();
			Collection<ResponseElement> rxs = new ArrayList<ResponseElement>((int) count);

			for (long i = 0; i < count; ++i) {

				MCDDbResponse rx = responses.getItemByIndex(i);
				// Each response gets a null runtime object, so LocalDbResponse reads only database
				// data; all of them share this manager.
				rxs.add(new LocalDbResponse(null, rx, objectManager));
			}

			return rxs;

		} catch (Exception e) {

			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("AccessDbParamsFailed"), e,
					MCERROR.OBJ_NOT_AVAILABLE);
		}

		// Reached only if logAndThrow returns normally, in which case null is returned.
		return null;
	}

	public LocalObjectManager getObjectManager() {

		return this.objectManager;
	}

	@Override
	public String getFormatedString(int margin, int lineWidth,
			boolean serializedBytes) {

		return RtResponseFormatter.formatResult(this, margin, lineWidth,
				serializedBytes);
	}

	@Override
	public String toString() {

		return this.getFormatedString(0, 16, true);
	}

}
