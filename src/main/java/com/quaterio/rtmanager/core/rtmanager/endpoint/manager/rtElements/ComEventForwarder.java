/*
 * Fans out MCD primitive callbacks to every registered LinkEventListener, mapping each callback to
 * one listener method: result to onResponseReceived, error to onResponseDetailed, progress to
 * onRequestCode, job info to onRequestText, and start to onRequestSent. Listeners are added and
 * removed under the instance lock. Each dispatch iterates over a copy taken under that lock, so a
 * change made during a dispatch takes effect from the next event. Every callback returns at once
 * while the noListeners flag is still set.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements;

import asam.d.MCDError;
import asam.d.MCDResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.LinkEventListener;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdLogicalLink;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdPrimitiveExecution;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdPrimitiveListener;
import com.quaterio.rtmanager.shared.core.data.elements.RtDiagComListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The Class ComEventForwarder: Forwards all MCD events to the registered
 * listeners.
 */
public class ComEventForwarder implements McdPrimitiveListener {

	/** The logger. */
	private static final Logger logger = LoggerFactory.getLogger(ComEventForwarder.class);

	/** The listeners. */
	private List<LinkEventListener> listeners = null;

	/** The no listeners. */
	private boolean noListeners = true;

	/**
	 * Adds the listener.
	 *
	 * @param listener the listener
	 */
	public synchronized void addListener(final LinkEventListener listener) {
		// The list is created lazily on the first add; until then getListeners returns an empty
		// list.
		if (this.listeners == null) {
			this.listeners = new ArrayList<LinkEventListener>();
		}
		this.listeners.add(listener);
		// The flag is cleared only here and never set again, so after the first add it stays false
		// even if removeListener empties the list; this also guarantees snapshotListeners never
		// copies a null list.
		this.noListeners = false;
	}

	/**
	 * Removes the listener.
	 *
	 * @param listener the listener
	 */
	public synchronized void removeListener(final LinkEventListener listener) {
		if (this.listeners != null) {
			this.listeners.remove(listener); // NOPMD
		}
	}

	/**
	 * Gets the listeners.
	 *
	 * @return the listeners
	 */
	public Collection<LinkEventListener> getListeners() {
		if (this.listeners == null) {
			return Collections.emptyList();
		}
		else {
			// Read-only view of the live list, not a copy, so later adds and removes show through
			// it.
			return Collections.unmodifiableCollection(listeners);
		}
	}

	/**
	 * Gets the no listeners.
	 *
	 * @return true if no listener was ever added
	 */
	public boolean getNoListeners() {
		return noListeners;
	}

	@Override
	public RtDiagComListener getListener() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Wrapper to get a clean list for iteration.
	 * 
	 * @return a copy of the current listeners
	 */
	private List<LinkEventListener> snapshotListeners() {
		// Copying under the same lock as add and remove lets the dispatch loops call listeners
		// without holding the lock.
		synchronized (this) {
			return new ArrayList<>(listeners);
		}
	}

	/**
	 * On results
	 */
	@Override
	public void onResult(final McdLogicalLink mcdLink, final McdPrimitiveExecution mcdPrimitive, 
			final MCDResult response, final boolean isResponseExpected) {

		if (this.noListeners) {
			return;
		}

		try {
			// A result that carries an error goes to onError instead, so listeners get
			// onResponseDetailed rather than onResponseReceived for it.
			if ((response != null) && response.hasError()) {
				onError(mcdLink, mcdPrimitive, response, isResponseExpected, response.getError());
				return;
			}
		} catch (final Exception e) {
			// If checking or forwarding the error throws, the exception is logged and the result
			// falls through to the plain onResponseReceived loop below.
			logger.error("Failed to forward error!", e);
		}

		for (LinkEventListener listener : snapshotListeners()) {
			listener.onResponseReceived(mcdLink, mcdPrimitive, response, isResponseExpected);
		} // for
	}

	@Override
	public void onError(final McdLogicalLink mcdLink, final McdPrimitiveExecution mcdPrimitive, final MCDResult response, final boolean isResponseExpected,
			final MCDError errorInfo) {
		if (this.noListeners) {
			return;
		}
	
		List<LinkEventListener> listeners = snapshotListeners();
	
		// These defaults of -1 are passed on when the error object cannot supply a value; each
		// getter is tried on its own, so one failing field does not lose the others.
		int code = -1;
		int vendorCode = -1;
	
		try {
			code = errorInfo.getCode();
		} catch (final Exception e) {
			; // intentionally
		}
	
		try {
			vendorCode = errorInfo.getVendorCode();
		} catch (final Exception e) {
			; // intentionally
		}
	
		// The description likewise keeps its initial value if the vendor description cannot be
		// read.
		String description = "";
		try {
			description = errorInfo.getVendorCodeDescription();
		} catch (final Exception e) {
			; // intentionally
		}
	
		for (LinkEventListener listener  : listeners){
			listener.onResponseDetailed(mcdLink, mcdPrimitive, response, isResponseExpected, code, vendorCode, description);
		}
	}

	@Override
	public void onProgressInfo(McdLogicalLink mcdLink, final McdPrimitiveExecution mcdPrimitive, final short requestCode) {
		if (this.noListeners) {
			return;
		}

		for (LinkEventListener listener : snapshotListeners()) {
			listener.onRequestCode(mcdLink, mcdPrimitive, requestCode);
		}
	}

	@Override
	public void onJobInfo(McdLogicalLink mcdLink, final McdPrimitiveExecution mcdPrimitive, final String info) {
		if (this.noListeners) {
			return;
		}

		for (LinkEventListener listener : snapshotListeners()) {
			listener.onRequestText(mcdLink, mcdPrimitive, info);
		}
	}

	@Override
	public void onPrimitiveStart(McdLogicalLink mcdLink, final McdPrimitiveExecution mcdPrimitive) {
		if (this.noListeners) {
			return;
		}

		for (LinkEventListener listener : snapshotListeners()) {
			listener.onRequestSent(mcdLink, mcdPrimitive);
		}
	}

}
