/*
 * Wraps one diagnostic primitive's execution object so callers can run it synchronously, in the
 * background, repeatedly or as a simulation, and then read its results. Each operation casts the
 * object held by the base class to McdPrimitiveExecution and delegates to it, or to DiagComLogic
 * and FlashSessionLogic. Raw MCDResult objects are wrapped in LocalResult together with the
 * primitive's database object, the logical link's short name and the shared object manager.
 * Listeners are registered with that manager under the execution object, and background results
 * reach callers through them.
 */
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
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.DiagPrimitiveDbObject;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdPrimitiveExecution;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdLogicalLink;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.DiagComLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.FlashSessionLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.data.elements.RtDiagComListener;
import com.quaterio.rtmanager.shared.core.data.elements.RtDiagComPrimitive;
import com.quaterio.rtmanager.shared.core.data.elements.DbDiagService;
import com.quaterio.rtmanager.shared.core.data.elements.WritableBinaryValue;
import com.quaterio.rtmanager.shared.core.data.elements.DiagResult;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime wrapper for one diagnostic primitive. Every method casts getObject() to
 * McdPrimitiveExecution and delegates to it, so the object given at construction must be one.
 */
public class LocalDiagComPrimitive extends LocalDiagCom implements RtDiagComPrimitive {
	private static final Logger logger = LoggerFactory
			.getLogger(LocalDiagComPrimitive.class);

	public LocalDiagComPrimitive(McdPrimitiveExecution rtObjectExecution,
			MCDDbDiagComPrimitive dbObject, McdLogicalLink logicalLink,
			MCDDbLogicalLink link, LocalObjectManager objectsManager) {
		super(rtObjectExecution, dbObject, link, objectsManager);
		// The base constructor receives the execution first, so a null one is rejected only after
		// super has run, and the exception carries no message.
		if (rtObjectExecution == null)
			throw new IllegalArgumentException();
	}

	/**
	 * Wraps only the first result the execution holds (taken, with negativeResult, out of it).
	 * Extra results are logged and dropped, and null is returned when none arrived.
	 */
	public DiagResult fetchResult(boolean negativeResult) throws MCDRMException {
		McdPrimitiveExecution ex = (McdPrimitiveExecution) getObject();
		List<MCDResult> results = ex.takeResults(negativeResult);
		if (results == null || results.isEmpty())
			return null;

		if (results.size() > 1)
			logger.warn("Multiple Results received! " + results.size());

		Iterator<MCDResult> it = results.iterator();
		// The short name is only a label on the result, so a failed lookup is swallowed and the
		// result is still built with an empty name.
		String linkShortName = "";
		try {
			linkShortName = logicalLink.getShortName();
		} catch (Exception ex2) {
		}

		// Only it.next() is wrapped, so with three results the second and third are dropped once
		// the warning above is logged.
		return new LocalResult(it.next(), new DiagPrimitiveDbObject(
				(MCDDbDiagComPrimitive) getDbObject()), linkShortName,
				getManager());
	}

	/**
	 * This passes the same flag that execute(false) uses, so a default fetch and a synchronous
	 * execute read results the same way.
	 */
	public DiagResult fetchDefaultResult() throws MCDRMException {
		return fetchResult(true);
	}

	/**
	 * The execution runs synchronously here, which lets execute(false) read the result straight
	 * after this call.
	 */
	public void execute() throws MCDRMException {
		((McdPrimitiveExecution) getObject()).executeSync();

	}

	/**
	 * Runs the service and waits for its result; in the background the results come to the
	 * listeners and through getResults, and null is returned.
	 */
	@Override
	public DiagResult execute(boolean background) throws MCDRMException {
		if (background) {
			executeInBackground();
			return null;
		}
		// Execution must come before the fetch, because fetching first would find no results and
		// return null.
		execute();
		return fetchResult(true);
	}

	/**
	 * Starts the run without waiting; results are collected later through getResults or by
	 * listeners registered with addListener.
	 */
	@Override
	public void executeInBackground() throws MCDRMException {
		((McdPrimitiveExecution) getObject()).executeAsync();
	}

	@Override
	public void cancel() {
		((McdPrimitiveExecution) getObject()).cancelExecution();

	}

	@Override
	public long getRepetitionTime() {
		return ((McdPrimitiveExecution) getObject()).getRepetitionTime();
	}

	@Override
	public boolean isRepeated() {
		return ((McdPrimitiveExecution) getObject()).isRepeating();
	}

	/**
	 * Repetition uses the interval set through setRepetitionTime, and isRepeated reports the
	 * execution's own repeating flag.
	 */
	@Override
	public void startRepetition() throws MCDRMException {
		((McdPrimitiveExecution) getObject()).startRepetition();

	}

	@Override
	public void stopRepetition() {
		((McdPrimitiveExecution) getObject()).stopRepetition();

	}

	/**
	 * The suppress-positive-response flag and the idle state are read from and written to the
	 * underlying primitive through DiagComLogic; this wrapper keeps no copy of them.
	 */
	@Override
	public boolean isSuppressPositiveResponse() {
		return DiagComLogic
				.isSuppressPositiveResponse(((McdPrimitiveExecution) getObject())
						.getPrimitive());
	}

	public boolean hasSuppressPositiveResponseCapability() {
		return DiagComLogic
				.hasSuppressPositiveResponseCapability(((McdPrimitiveExecution) getObject()).getPrimitive());
	}

	@Override
	public WritableBinaryValue getRequest() {
		try {
			MCDRequest request = ((McdPrimitiveExecution) getObject()).getPrimitive()
					.getRequest();
			MCDDbRequest dbRequest = request.getDbObject();
			// A request without a database object cannot be wrapped, so null is returned in place
			// of a LocalRequest.
			if (dbRequest == null)
				return null;
			return new LocalRequest(request, dbRequest, getManager());
		} catch (Exception e) {
			// Any failure while reading the request is reported as OBJ_NOT_AVAILABLE with a
			// localized message.
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("RequestNotAvailable"), e,
					MCERROR.OBJ_NOT_AVAILABLE);
		}
		return null;
	}

	public boolean isInIdleState() {
		return DiagComLogic
				.isInIdleState(((McdPrimitiveExecution) getObject()).getPrimitive());
	}

	@Override
	public void setSuppressPositiveResponse(boolean val) {
		DiagComLogic
				.setSuppressPositiveResponse(
						((McdPrimitiveExecution) getObject()).getPrimitive(), val);
	}

	@Override
	public Collection<DiagResult> getResults(boolean negativeResult) {

		// Unlike fetchResult, this wraps every result taken, keeping list order, and an empty list
		// gives an empty collection.
		List<MCDResult> results = ((McdPrimitiveExecution) getObject())
				.takeResults(negativeResult);
		Collection<DiagResult> res = new ArrayList<DiagResult>(results.size());

		Iterator<MCDResult> it = results.iterator();
		String linkShortName = "";
		try {
			linkShortName = logicalLink.getShortName();
		} catch (Exception ex2) {
		}
		while (it.hasNext()) {
			MCDResult q = it.next();
			res.add(new LocalResult(q, new DiagPrimitiveDbObject(
					(MCDDbDiagComPrimitive) getDbObject()), linkShortName,
					getManager()));
		}

		return res;
	}

	@Override
	public void removeListener(RtDiagComListener listener) {
		// The manager keys listeners by the execution object, so removal must pass the same
		// execution that addListener used.
		McdPrimitiveExecution ex = (McdPrimitiveExecution) getObject();
		getManager().removeDiagComListener(ex, listener);

	}

	@Override
	public DiagResult executeSimulation(byte[] packet) {

		// Runs a simulation with the given bytes; when it produces no result, null is returned
		// without looking up the link name.
		MCDResult q = ((McdPrimitiveExecution) getObject()).executeSimulation(packet);
		if (q == null)
			return null;
		String linkShortName = "";
		try {
			linkShortName = logicalLink.getShortName();
		} catch (Exception e) {
		}
		return new LocalResult(q,
				new DiagPrimitiveDbObject((MCDDbDiagComPrimitive) getDbObject()),
				linkShortName, getManager());
	}

	@Override
	public void setRepetitionTime(long timeout) {
		((McdPrimitiveExecution) getObject()).setRepetitionTime(timeout);

	}

	@Override
	public void addListener(RtDiagComListener listener) {
		McdPrimitiveExecution ex = (McdPrimitiveExecution) getObject();
		getManager().addDiagComListener(ex, listener);

	}

	@Override
	public void setFlashData(DbDiagService session) throws MCDRMException {
		MCDDiagComPrimitive obj = ((McdPrimitiveExecution) getObject()).getPrimitive();

		// The session must be a LocalFlashSession; any other DbDiagService implementation fails
		// here with ClassCastException.
		MCDDbFlashSession dbobj = (MCDDbFlashSession) ((LocalFlashSession) session)
				.getDbObject();
		try {
			// Binds the flash session's database object to this primitive, and a library
			// MCDException is rewrapped as SET_VALUE_FAILED with its message and cause.
			FlashSessionLogic.setFlashSession(obj, dbobj);
		} catch (MCDException e) {
			throw new MCDRMException(e.getLocalizedMessage(),
					MCERROR.SET_VALUE_FAILED, e);
		}
	}

	@Override
	public DiagResult executeSimulation(Map<String, byte[]> map) throws MCDRMException {
		// The copy into a LinkedHashMap keeps the caller's key order and yields a Map with Object
		// values, a type a Map of byte arrays cannot be passed as.
		MCDResult rs = ((McdPrimitiveExecution) getObject()).executeSimulationWithParams(new LinkedHashMap<String, Object>(map));

		if (rs == null) {
			// The message lists the parameter names, for example "[A, B]" for the keys A and B.
			throw new MCDRMException(
					MessageFormat.format(
							"Result not available for service execution of {0}",
							map.keySet()));
		}
		String linkShortName = "";
		try {

				// An error inside the result is raised before the link name is looked up, so a
				// failed simulation never returns a result.
				if (rs.hasError()) {
					throw new MCDRMException(rs.getError().toString());
				}
			linkShortName = logicalLink.getShortName();
		} catch (MCDException e) {
			logger.error("Failed to check service error status {}",
					e.getMessage(), e);
			throw new MCDRMException(e.getError().toString());
		}
		return (new LocalResult(rs,
				new DiagPrimitiveDbObject((MCDDbDiagComPrimitive) getDbObject()),
				linkShortName, getManager()));
	}

}
