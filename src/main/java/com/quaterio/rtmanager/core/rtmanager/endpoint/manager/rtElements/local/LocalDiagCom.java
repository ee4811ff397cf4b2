/*
 * Wraps a diagnostic-communication primitive from the MCD database as an RtDbDiagCom. It holds the
 * runtime execution, the database primitive, the logical link and a required LocalObjectManager.
 * Request, result and functional-class accessors build Local* wrappers that share the manager and
 * report failures through DiagnosticUtils.logAndThrow with OBJ_NOT_AVAILABLE. SD-group access
 * instead logs and returns an empty collection. The remaining attributes are computed by
 * DiagComLogic from the database object.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbDataPrimitive;
import asam.d.MCDDbDiagComPrimitive;
import asam.d.MCDDbFunctionalClasses;
import asam.d.MCDDbLogicalLink;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.DiagPrimitiveDbObject;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdPrimitiveExecution;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.DiagComLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.SpecialDataReader;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtResponseFormatter;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.data.elements.DbFunctionClass;
import com.quaterio.rtmanager.shared.core.data.elements.DbRequest;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbDiagCom;
import com.quaterio.rtmanager.shared.core.data.elements.ResultElement;
import com.quaterio.rtmanager.shared.core.data.elements.SdGroup;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class LocalDiagCom extends ObjectInfo implements RtDbDiagCom {

	private static final Logger log = LoggerFactory.getLogger(LocalDiagCom.class);
	/**
	 * Every wrapper created by this object receives this manager, which is why the constructor
	 * rejects null.
	 */
	private LocalObjectManager manager;

	public LocalDiagCom(McdPrimitiveExecution response, MCDDbDiagComPrimitive caseDb, MCDDbLogicalLink logicalLink,
			LocalObjectManager objectManager) {
		super(response, caseDb);
		// The check runs after super, so the base class has already stored response and caseDb
		// when null is rejected.
		if (objectManager == null)
			throw new IllegalArgumentException();
		this.logicalLink = logicalLink;
		this.manager = objectManager;
	}

	public LocalObjectManager getManager() {
		return manager;
	}

	@Override
	public List<String> getAudienceStates() {
		// These two accessors pass the untyped database object, while the other DiagComLogic calls
		// cast it to MCDDbDiagComPrimitive first.
		return DiagComLogic.getAudienceState(getDbObject());
	}

	@Override
	public List<String> getDbPreConditionStatesBySemantic(String Semantic) {
		return DiagComLogic.getDbPreConditionStatesBySemantic(getDbObject(), Semantic);
	}

	@Override
	public DbRequest getDbRequest() {
		try {
			MCDDbDiagComPrimitive diag = (MCDDbDiagComPrimitive) getDbObject();
			// The request wrapper has no runtime object, only the database request.
			return new LocalDbRequest(null, diag.getDbRequest(), manager);
		} catch (Exception e) {
			// The error message carries the short name but no cause; null is returned only if
			// logAndThrow comes back without throwing.
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("RequestNotAvailable") + getShortName(), null,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}

	@Override
	public ResultElement getDbResult() {
		try {
			MCDDbDiagComPrimitive diag = (MCDDbDiagComPrimitive) getDbObject();
			// The primitive is wrapped in DiagPrimitiveDbObject so that LocalDbResultResponses can
			// read its result responses.
			return new LocalDbResultResponses(null, new DiagPrimitiveDbObject(diag), manager);
		} catch (Exception e) {
			// Unlike getDbRequest, the caught exception is passed on as the cause and the short
			// name is left out.
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("ResultNotAvailable"), e, MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}

	@Override
	public Collection<SdGroup> getDbSDGroups() {
		// SD groups are only read when the database object is an MCDDbDataPrimitive; any other
		// primitive, or a read failure, gives an empty collection.
		if (getDbObject() instanceof MCDDbDataPrimitive) {
			MCDDbDataPrimitive dbValuePrimitive = (MCDDbDataPrimitive) getDbObject();
			try {
				return SpecialDataReader.wrapGroups(dbValuePrimitive.getDbSDGs(), manager);
			} catch (Exception e) {
				log.error("Failed to get SDGroups!", e); //$NON-NLS-1$
			}
		}
		return Collections.emptyList();
	}

	@Override
	public RtDiagComType getDiagComType() {
		return DiagComLogic.getDiagtype((MCDDbDiagComPrimitive) getDbObject());
	}

	@Override
	public String getFormatedString(int offset, int indent, boolean showHeaders) {
		return RtResponseFormatter.formatDiagCom(this, offset, indent, showHeaders);
	}

	@Override
	public Collection<DbFunctionClass> getFunctClasses() {
		try {
			MCDDbDiagComPrimitive diag = (MCDDbDiagComPrimitive) getDbObject();
			MCDDbFunctionalClasses dbFunctionalClasses = diag.getDbFunctionalClasses();
			// A missing functional-class collection is treated as none and gives an empty list
			// rather than an error.
			if (dbFunctionalClasses == null)
				return Collections.emptyList();
			long count = dbFunctionalClasses.getCount();
			Collection<DbFunctionClass> ret = new ArrayList<DbFunctionClass>((int) count);
			for (long i = 0; i < count; i++) {
				// Each class is wrapped with the shared manager; a failure on any one of them
				// abandons the whole list through logAndThrow.
				LocalFunctionalClass cls = new LocalFunctionalClass(dbFunctionalClasses.getItemByIndex(i), manager);
				ret.add(cls);
			}
			return ret;
		} catch (Exception ex) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessFunctionlClassFailed"), ex,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}

	@Override
	public String getSDValueBySementic(String Semantic) {
		return SpecialDataReader.findSpecialDataValue(getDbObject(), Semantic);
	}

	@Override
	public String getSemantic() {
		return DiagComLogic.getSemantic((MCDDbDiagComPrimitive) getDbObject());
	}

	@Override
	public String getServiceID() {
		return DiagComLogic.getServiceID((MCDDbDiagComPrimitive) getDbObject());
	}

	@Override
	public RtTransmissionMode getTransmissionMode() {
		return DiagComLogic.getTransmissionMode((MCDDbDiagComPrimitive) getDbObject());
	}

	@Override
	public boolean isExecutable() {
		return DiagComLogic.isExecutable((MCDDbDiagComPrimitive) getDbObject());
	}

	@Override
	public String toString() {
		// Formats with offset 0, indent 16 and headers shown.
		return getFormatedString(0, 16, true);
	}

	/**
	 * Public and mutable; the constructor sets it and nothing else in this class reads it.
	 */
	public MCDDbLogicalLink logicalLink;

}
