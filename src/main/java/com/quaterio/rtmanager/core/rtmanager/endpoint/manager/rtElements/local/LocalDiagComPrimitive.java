package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbDiagComPrimitive;
import asam.d.MCDDbFlashSession;
import asam.d.MCDDbLogicalLink;
import asam.d.MCDDbRequest;
import asam.d.MCDDiagComPrimitive;
import asam.d.MCDException;
import asam.d.MCDRequest;
import asam.d.MCDResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdDbDiagCom;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdDiagComExecution;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdLogicalLink;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.DiagComLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.FlashSessionLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.data.elements.RtDiagComListener;
import com.quaterio.rtmanager.shared.core.data.elements.RtDiagComPrimitive;
import com.quaterio.rtmanager.shared.core.data.elements.RtFlashSession;
import com.quaterio.rtmanager.shared.core.data.elements.RtRequest;
import com.quaterio.rtmanager.shared.core.data.elements.RtResult;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Runtime wrapper for one diagnostic primitive. Every method casts getObject() to
 * McdDiagComExecution and delegates to it, so the object given at construction must be one.
 */
public class LocalDiagComPrimitive extends LocalDiagCom implements RtDiagComPrimitive {
	private static final Logger logger = LoggerFactory
			.getLogger(LocalDiagComPrimitive.class);

	public LocalDiagComPrimitive(McdDiagComExecution rtObjectExecution,
			MCDDbDiagComPrimitive dbObject, McdLogicalLink logicalLink,
			MCDDbLogicalLink link, LocalObjectManager objectsManager) {
		super(rtObjectExecution, dbObject, link, objectsManager);
		// A null execution is rejected at once because every method below dereferences it without
		// a check.
		if (rtObjectExecution == null)
			throw new IllegalArgumentException();
	}

	/**
	 * Blocks in awaitResults until the execution has results, then wraps only the first one. Extra
	 * results are logged and dropped, and null is returned when none arrived.
	 */
	@Override
	public RtResult fetchResult(boolean negativeResult) throws MCDRMException {
		McdDiagComExecution ex = (McdDiagComExecution) getObject();
		ex.awaitResults();
		List<MCDResult> results = ex.getResults(negativeResult);
		if (results == null || results.isEmpty())
			return null;

		if (results.size() > 1)
			logger.warn("Multiple Results received! " + results.size());

		Iterator<MCDResult> it = results.iterator();
		// If the link lookup fails, an empty short name is passed on, so a missing link name never
		// stops the result from being returned.
		String linkShortName = "";
		try {
			linkShortName = logicalLink.getShortName();
		} catch (Exception ex2) {
		}

		return new LocalResult(it.next(), new McdDbDiagCom(
				(MCDDbDiagComPrimitive) getDbObject()), linkShortName,
				getManager());
	}

	@Override
	public RtResult fetchDefaultResult() throws MCDRMException {
		// The default result is the one fetched with negativeResult set to true.
		return fetchResult(true);
	}

	@Override
	public void execute() throws MCDRMException {
		((McdDiagComExecution) getObject()).execute();

	}

	@Override
	public void cancel() {
		((McdDiagComExecution) getObject()).cancel();

	}

	@Override
	public long getRepetitionTime() {
		return ((McdDiagComExecution) getObject()).getRepetitionTime();
	}

	@Override
	public boolean isRepeating() {
		return ((McdDiagComExecution) getObject()).isRepeating();
	}

	@Override
	public void startRepetition() throws MCDRMException {
		((McdDiagComExecution) getObject()).startRepetition();

	}

	@Override
	public void stopRepetition() {
		((McdDiagComExecution) getObject()).stopRepetition();

	}

	@Override
	public boolean isSuppressPositiveResponse() {
		return DiagComLogic
				.isSuppressPositiveResponse(((McdDiagComExecution) getObject())
						.getPrimitive());
	}

	@Override
	public boolean hasSuppressPositiveResponseCapability() {
		return DiagComLogic
				.hasSuppressPositiveResponseCapability(((McdDiagComExecution) getObject()).getPrimitive());
	}

	@Override
	public RtRequest getRequest() {
		// Returns null when the request has no database object. Any failure while reading it goes
		// to logAndThrow with OBJ_NOT_AVAILABLE.
		try {
			MCDRequest request = ((McdDiagComExecution) getObject()).getPrimitive()
					.getRequest();
			MCDDbRequest dbRequest = request.getDbObject();
			if (dbRequest == null)
				return null;
			return new LocalRequest(request, dbRequest, getManager());
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("RequestNotAvailable"), e,
					MCERROR.OBJ_NOT_AVAILABLE);
		}
		// Reached only if logAndThrow returns without throwing.
		return null;
	}

	@Override
	public boolean isInIdleState() {
		return DiagComLogic
				.isInIdleState(((McdDiagComExecution) getObject()).getPrimitive());
	}

	@Override
	public void setSuppressPositiveResponse(boolean val) {
		DiagComLogic
				.setSuppressPositiveResponse(
						((McdDiagComExecution) getObject()).getPrimitive(), val);
	}

	/**
	 * Unlike fetchResult, this does not wait for results. It wraps whatever the execution holds
	 * now, one LocalResult per entry, in list order.
	 */
	@Override
	public Collection<RtResult> fetchResults(boolean negativeResult) {

		List<MCDResult> results = ((McdDiagComExecution) getObject())
				.getResults(negativeResult);
		Collection<RtResult> res = new ArrayList<RtResult>(results.size());

		Iterator<MCDResult> it = results.iterator();
		String linkShortName = "";
		try {
			linkShortName = logicalLink.getShortName();
		} catch (Exception ex2) {
		}
		while (it.hasNext()) {
			MCDResult q = it.next();
			res.add(new LocalResult(q, new McdDbDiagCom(
					(MCDDbDiagComPrimitive) getDbObject()), linkShortName,
					getManager()));
		}

		return res;
	}

	@Override
	public void removeDiagComListener(RtDiagComListener listener) {
		McdDiagComExecution ex = (McdDiagComExecution) getObject();
		getManager().removeDiagComListener(ex, listener);

	}

	@Override
	public RtResult sendPdu(byte[] packet) {

		// Returns null when the execution gives no result for the raw packet.
		MCDResult q = ((McdDiagComExecution) getObject()).sendPdu(packet);
		if (q == null)
			return null;
		String linkShortName = "";
		try {
			linkShortName = logicalLink.getShortName();
		} catch (Exception e) {
		}
		return new LocalResult(q,
				new McdDbDiagCom((MCDDbDiagComPrimitive) getDbObject()),
				linkShortName, getManager());
	}

	@Override
	public void setRepetitionTime(long timeout) {
		((McdDiagComExecution) getObject()).setRepetitionTime(timeout);

	}

	@Override
	public void addDiagComListener(RtDiagComListener listener) {
		McdDiagComExecution ex = (McdDiagComExecution) getObject();
		getManager().addDiagComListener(ex, listener);

	}

	@Override
	public void setFlashSession(RtFlashSession session) throws MCDRMException {
		MCDDiagComPrimitive obj = ((McdDiagComExecution) getObject()).getPrimitive();

		// The session must be a LocalFlashSession; any other RtFlashSession implementation fails
		// here with ClassCastException.
		MCDDbFlashSession dbobj = (MCDDbFlashSession) ((LocalFlashSession) session)
				.getDbObject();
		try {
			FlashSessionLogic.setFlashSession(obj, dbobj);
		} catch (MCDException e) {
			// MCD failures are rethrown as SET_VALUE_FAILED, with the original kept as the cause.
			throw new MCDRMException(e.getLocalizedMessage(),
					MCERROR.SET_VALUE_FAILED, e);
		}
	}

	@Override
	public RtResult executeWithParams(Map<String, Object> map) throws MCDRMException {
		MCDResult rs = ((McdDiagComExecution) getObject()).executeWithParams(map);

		// A missing result is reported with the parameter names only, never their values.
		if (rs == null) {
			throw new MCDRMException(
					MessageFormat.format(
							"Result not available for service execution of {0}",
							map.keySet()));
		}
		String linkShortName = "";
		try {

				// A result that carries an error becomes an MCDRMException with the error text, so
				// callers only get error-free results back.
				if (rs.hasError()) {
					throw new MCDRMException(rs.getError().toString());
				}
			linkShortName = logicalLink.getShortName();
		} catch (MCDException e) {
			// MCD failures while reading the error status or the link name are logged, then
			// rethrown with the MCD error's text.
			logger.error("Failed to check service error status {}",
					e.getMessage(), e);
			throw new MCDRMException(e.getError().toString());
		}
		return (new LocalResult(rs,
				new McdDbDiagCom((MCDDbDiagComPrimitive) getDbObject()),
				linkShortName, getManager()));
	}

}
