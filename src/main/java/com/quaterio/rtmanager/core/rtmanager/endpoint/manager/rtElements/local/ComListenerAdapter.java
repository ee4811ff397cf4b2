/*
 * Receives link events from the MCD layer and hands them on to an RtComListener, wrapping the raw
 * link and primitive execution in LocalLogicalLink and LocalDiagComPrimitive objects that share
 * one LocalObjectManager. Results are wrapped in LocalResult only when the event carries one. Each
 * forwarding callback catches every exception and only logs it, so a failing conversion or
 * listener never reaches the code that raised the event. Log messages sent through logMessage are
 * discarded.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbDiagComPrimitive;
import asam.d.MCDDbLogicalLink;
import asam.d.MCDResult;

import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.DiagPrimitiveDbObject;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.LinkEventListener;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdLogicalLink;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdPrimitiveExecution;
import com.quaterio.rtmanager.shared.core.data.Severity;
import com.quaterio.rtmanager.shared.core.data.elements.RtComListener;

/**
 * Forwards link events to an RtComListener.
 */
public class ComListenerAdapter implements LinkEventListener {
	/**
	 * Passed to every wrapper this adapter creates, so the forwarded objects resolve through the
	 * same manager.
	 */
	public final LocalObjectManager objectManager;
	/**
	 * The target of every callback; getComListener returns it so callers can match a registered
	 * adapter to its listener.
	 */
	public final RtComListener adapted;

	public ComListenerAdapter(LocalObjectManager objectManager,
			RtComListener adapted) {
		this.objectManager = objectManager;
		this.adapted = adapted;
	}

	@Override
	public void onResponseReceived(McdLogicalLink llink,
			McdPrimitiveExecution pexec, MCDResult mcdResult, boolean s) {
		try {
			String shortName = "";
			// The database objects are fetched once and shared by both wrappers and the result.
			MCDDbLogicalLink dbLink = llink.getDbObject();
			MCDDbDiagComPrimitive dbPrimitive = pexec.getDbPrimitive();
			LocalLogicalLink link = new LocalLogicalLink(llink, dbLink, objectManager);
			LocalDiagComPrimitive execution = new LocalDiagComPrimitive(pexec,
					dbPrimitive, llink, dbLink, objectManager);
			// The short name only labels the result; if it cannot be read, an empty string is used
			// and forwarding still goes on.
			try {
				shortName = dbLink.getShortName();
			} catch (Exception e) {
				// Ignore this - short name is not crucial
			}
			LocalResult result = null;
			// A null mcdResult is forwarded as a null result rather than wrapped, so listeners
			// must accept null here.
			if (mcdResult != null)
				result = new LocalResult(mcdResult, new DiagPrimitiveDbObject(
						dbPrimitive), shortName, objectManager);
			// The boolean flag is passed on as received.
			adapted.eventOccured(link, execution, result, s);
		} catch (Exception e) {
			LocalObjectManager.getLogger().error(
					"Failed to forward received result event!", e);
		}
	}

	@Override
	public void onResponseDetailed(McdLogicalLink llink,
			McdPrimitiveExecution pexec, MCDResult mcdResult, boolean s,
			int errorStatus, int vendorStatus, String desc) {
		// Builds the same wrappers as onResponseReceived, then forwards the error and vendor
		// status codes and the description unchanged through errorOccured.
		try {
			String shortName = "";
			MCDDbLogicalLink dbLink = llink.getDbObject();
			MCDDbDiagComPrimitive dbPrimitive = pexec.getDbPrimitive();
			LocalLogicalLink link = new LocalLogicalLink(llink, dbLink, objectManager);
			LocalDiagComPrimitive execution = new LocalDiagComPrimitive(pexec,
					dbPrimitive, llink, dbLink, objectManager);
			try {
				shortName = dbLink.getShortName();
			} catch (Exception e) {
				// Ignore this - short name is not crucial
			}
			// As in onResponseReceived, no LocalResult is built when the event has no result.
			LocalResult result = null;
			if (mcdResult != null)
				result = new LocalResult(mcdResult, new DiagPrimitiveDbObject(
						dbPrimitive), shortName, objectManager);
			adapted.errorOccured(link, execution, result, s, errorStatus,
					vendorStatus, desc);
		} catch (Exception e) {
			LocalObjectManager.getLogger().error(
					"Failed to forward received result event!", e);
		}
	}

	@Override
	public void onRequestCode(McdLogicalLink llink,
			McdPrimitiveExecution pexec, short s) {
		try {
			MCDDbLogicalLink dbLink = llink.getDbObject();
			MCDDbDiagComPrimitive dbPrimitive = pexec.getDbPrimitive();
			LocalLogicalLink link = new LocalLogicalLink(llink, dbLink, objectManager);
			LocalDiagComPrimitive execution = new LocalDiagComPrimitive(pexec,
					dbPrimitive, llink, dbLink, objectManager);
			// The short value is handed to jobProgress unchanged.
			adapted.jobProgress(link, execution, s);
		} catch (Exception e) {
			LocalObjectManager.getLogger().error(
					"Failed to forward received result event!", e);
		}
	}

	@Override
	public void onRequestText(McdLogicalLink llink,
			McdPrimitiveExecution pexec, String text) {
		try {
			MCDDbLogicalLink dbLink = llink.getDbObject();
			MCDDbDiagComPrimitive dbPrimitive = pexec.getDbPrimitive();
			LocalLogicalLink link = new LocalLogicalLink(llink, dbLink, objectManager);
			LocalDiagComPrimitive execution = new LocalDiagComPrimitive(pexec,
					dbPrimitive, llink, dbLink, objectManager);
			// The text is handed to jobInfo unchanged.
			adapted.jobInfo(link, execution, text);
		} catch (Exception e) {
			LocalObjectManager.getLogger().error(
					"Failed to forward received result event!", e);
		}
	}

	@Override
	public RtComListener getComListener() {
		return adapted;
	}

	@Override
	public void logMessage(Severity i, String format) {
		// ignore
	}

	@Override
	public void onRequestSent(McdLogicalLink llink,
			McdPrimitiveExecution pexec) {
		try {
			MCDDbLogicalLink dbLink = llink.getDbObject();
			MCDDbDiagComPrimitive dbPrimitive = pexec.getDbPrimitive();
			LocalLogicalLink link = new LocalLogicalLink(llink, dbLink, objectManager);
			LocalDiagComPrimitive execution = new LocalDiagComPrimitive(pexec,
					dbPrimitive, llink, dbLink, objectManager);
			// This event is delivered to the listener through terminated, with no result attached.
			adapted.terminated(link, execution);
		} catch (Exception e) {
			LocalObjectManager.getLogger().error(
					"Failed to forward received result event!", e);
		}
	}

}
