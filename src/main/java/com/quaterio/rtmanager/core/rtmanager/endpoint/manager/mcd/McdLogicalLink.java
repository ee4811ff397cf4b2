/*
 * Wraps an MCDLogicalLink and fans its state changes out to registered McdStateListener objects.
 * Adding the first listener creates the list and registers a LinkEventHandler with the MCDSystem.
 * Removing the last listener drops the list and releases the handler, which also sets errTime to
 * -1 and notifies the static lock. Link, queue, ECU and variant events are delivered under the
 * object's monitor to a copy of the list, so a callback may add or remove listeners. A matching
 * internal error starts, or extends, a daemon thread running EcuWatchTask.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd;

import asam.d.MCDDbLogicalLink;
import asam.d.MCDError;
import asam.d.MCDErrorCodes;
import asam.d.MCDException;
import asam.d.MCDLogicalLink;
import asam.d.MCDObject;
import asam.d.MCDObjectType;
import asam.d.MCDSystem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.EventHandler;
import com.quaterio.rtmanager.shared.core.data.EcuState;
import com.quaterio.rtmanager.shared.core.data.LinkState;
import com.quaterio.rtmanager.shared.core.data.QueueState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class McdLogicalLink implements MCDObject, Comparable<McdLogicalLink> {

	final static Logger logger = LoggerFactory.getLogger(McdLogicalLink.class);

	/**
	 * Marks getShortName results that are error text rather than a real name, e.g. "<unknown>".
	 */
	public final static String ERROR_PREFIX = "<";

	/**
	 * Public and replaceable through _updateInternalLink; hashCode and equals read it, so
	 * replacing it changes this object's hash and equality.
	 */
	public MCDLogicalLink link;
	private EventHandler eventhandler;
	/**
	 * Set by newEcuState when a watcher starts; if it is null or no longer alive, the next
	 * matching error creates a new thread.
	 */
	public Thread ecuStateWatcher;

	/**
	 * Static, so all instances share one monitor, and notifyAll in releaseEventHandler wakes every
	 * thread waiting on it.
	 */
	static final Object lock = new Object();

	/**
	 * Null until the first addListener and again after the last removeListener; that switch
	 * decides when the event handler is registered and released.
	 */
	private Collection<McdStateListener> listeners;
	private MCDSystem system;

	/**
	 * Overwritten by each addListener call, so it holds the provider passed last.
	 */
	public McdStateListener.TimeStamped timingProvider;

	/**
	 * Set to the current time when a watched error arrives, and to -1 when the handler is
	 * released.
	 */
	public long errTime;

	public McdLogicalLink(MCDSystem system, MCDLogicalLink mcdLink) {
		if (system == null || mcdLink == null) {
			throw new IllegalArgumentException();
		}
		this.system = system;
		this.link = mcdLink;
	}

	private void registerEventHandler() {
		EventHandler mcdHandler = new LinkEventHandler(this, "LinkStateHandler");
		eventhandler = mcdHandler;
		try {
			// The id returned by setEventHandler is stored on the handler so releaseEventHandler
			// can hand it back later; a registration failure is only logged.
			mcdHandler.setHandlerId(system.setEventHandler(mcdHandler));
		} catch (Exception e) {
			logger.error("Failed to register EventHandler!", e);
		}
	}

	public void releaseEventHandler() {
		try {
			// Clearing the field makes a repeated call skip the release.
			if (eventhandler != null) {
				this.system.releaseEventHandler(eventhandler.getHandlerId());
				eventhandler = null;
			}
			if (ecuStateWatcher != null) {
				// errTime is written before the synchronized notify, so a thread woken through
				// lock reads -1.
				errTime = -1;
				// wake up the ECU state watcher
				synchronized (lock) {
					lock.notifyAll();
				}
			}
		} catch (Exception e1) {
			logger.error("Release Eventhandler failed!");
		}
	}

	public MCDLogicalLink getLink() {
		return link;
	}

	/**
	 * Swaps in a new underlying link and returns this for chaining; listeners, the event handler
	 * and the watcher stay as they are.
	 */
	public synchronized McdLogicalLink _updateInternalLink(MCDLogicalLink link) {
		if (link == null) {
			throw new IllegalArgumentException();
		}
		this.link = link;
		return this;
	}

	public String getShortName() {
		try {
			return link.getDbObject().getShortName();
		} catch (Exception e) {
			// Only an MCDException that carries an error object gives specific text, "<" + code
			// description + ">"; any other failure gives "<unknown>".
			if (e instanceof MCDException) {
				MCDError error = ((MCDException) e).getError();
				if (error != null) {
					return ERROR_PREFIX + error.getCodeDescription() + ">";
				}
			}
		}
		return ERROR_PREFIX + "unknown>";
	}

	@Override
	public int hashCode() {
		return link.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		McdLogicalLink other = (McdLogicalLink) obj;
		if (link == null) {
			if (other.link != null)
				return false;
		} else if (!link.equals(other.link))
			return false;
		return true;
	}

	public MCDDbLogicalLink getDbObject() throws In2sMCDProgramViolationException {
		return link.getDbObject();
	}

	public int getState() {
		try {
			return link.getState();
		} catch (Exception e) {
			logger.warn("Failed to get link State!", e);
		}
		// -1 signals that the state could not be read.
		return -1;
	}

	public boolean isOnline() {
		try {
			int state = link.getState();
			// These two raw link states count as online; any other state, or a failure reading it,
			// counts as offline.
			if (state == 771 || state == 772)
				return true;
		} catch (Exception e) {}
		return false;
	}

	public void clear() {
		try {
			releaseEventHandler();
		} catch (Exception e) {
			logger.warn("Failed to cancel Srv Execution!", e);
		}
	}

	public synchronized void addListener(McdStateListener newLinkListener, McdStateListener.TimeStamped timeProvider) {
		// Only the first listener triggers handler registration; later calls reuse the registered
		// handler.
		if (listeners == null) {
			listeners = new ArrayList<McdStateListener>(2);
			registerEventHandler();
		}
		timingProvider = timeProvider;
		listeners.add(newLinkListener);
	}

	public Collection<McdStateListener> getListeners() {
		Collection<McdStateListener> collection = listeners;
		if (collection == null) {
			return Collections.emptyList();
		}
		return Collections.unmodifiableCollection(collection);
	}

	public synchronized void newState(LinkState state) {
		Collection<McdStateListener> collection = listeners;
		if (collection != null && !collection.isEmpty()) {
			// The copy lets listener callbacks add or remove listeners without disturbing this
			// iteration.
			ArrayList<McdStateListener> arrayList = new ArrayList<McdStateListener>(listeners);
			for (Iterator<McdStateListener> iterator = arrayList.iterator(); iterator.hasNext();) {
				McdStateListener mcdLinkStateListener = iterator.next();
				mcdLinkStateListener.onLinkStateChanged(link, state);
			}
		}
	}

	public synchronized void newQueueState(QueueState state) {
		if (listeners != null && !listeners.isEmpty()) {
			ArrayList<McdStateListener> arrayList = new ArrayList<McdStateListener>(listeners);
			for (Iterator<McdStateListener> iterator = arrayList.iterator(); iterator.hasNext();) {
				McdStateListener mcdLinkStateListener = iterator.next();
				mcdLinkStateListener.onQueueStateChanged(link, state);
			}
		}
	}

	public synchronized void newEcuState(MCDError error) {
		if (listeners == null || listeners.isEmpty())
			return;
		// Only this internal error with vendor code 258 leads to watching; any other error, or
		// null, leaves the method without effect.
		if (error != null && error.getCode() == MCDErrorCodes.eRT_INTERNAL_ERROR && error.getVendorCode() == 258) {
			errTime = System.currentTimeMillis();
			// A live watcher is not restarted; the fresh errTime extends its current cycle.
			if (ecuStateWatcher == null || !ecuStateWatcher.isAlive()) {
				ecuStateWatcher = new Thread(new EcuWatchTask(this), "EcuStateWatcher");
				// Daemon, so the watcher does not keep the JVM running.
				ecuStateWatcher.setDaemon(true);
				ecuStateWatcher.start();
				logger.info("Ecu Watch Thread started");
			} else {
				logger.info("Ecu Watch cycle extended");
			}
			return;
		}
	}

	public synchronized void internalNewEcuState(EcuState state) {
		ArrayList<McdStateListener> arrayList = new ArrayList<McdStateListener>(listeners);
		for (Iterator<McdStateListener> iterator = arrayList.iterator(); iterator.hasNext();) {
			McdStateListener mcdLinkStateListener = iterator.next();
			// Each listener is called in its own try, so one failing listener does not stop
			// delivery to the rest.
			try {
				mcdLinkStateListener.onEcuStateChanged(link, state);
			} catch (Exception e) {
				logger.error("Failed to deploy ecu state event", e);
			}
		}
	}

	public synchronized void variantSelected() {
		Collection<McdStateListener> collection = listeners;
		if (collection != null && !collection.isEmpty()) {
			ArrayList<McdStateListener> arrayList = new ArrayList<McdStateListener>(listeners);
			for (Iterator<McdStateListener> iterator = arrayList.iterator(); iterator.hasNext();) {
				McdStateListener mcdLinkStateListener = iterator.next();
				mcdLinkStateListener.onLinkChanged(link);
			}
		}
	}

	public synchronized void removeListener(McdStateListener listener) {
		// Removing the last listener unregisters the event handler, so a later addListener
		// registers a new one.
		listeners.remove(listener);
		if (listeners.isEmpty()) {
			listeners = null;
			releaseEventHandler();
		}
	}

	public QueueState getQueueState() throws MCDException {
		final int linkQueueState = getLink().getQueueState();
		// Two raw queue states map to Suspended and Running; every other value maps to Idle.
		switch (linkQueueState) {
		case 25859:
			return QueueState.Suspended;
		case 25858:
			return QueueState.Running;
		}
		return QueueState.Idle;
	}

	public void resume() throws MCDException {
		QueueState queueState = getQueueState();

		if (QueueState.Suspended == queueState) {
			link.resume();
			// The state is read again after the call, and listeners hear of it only if it actually
			// changed from Suspended.
			QueueState verified = getQueueState();//verify
			if (verified != queueState) {
				newQueueState(verified);
			}
		}
	}

	public void suspend() throws MCDException {
		QueueState queueState = getQueueState();
		// Any state other than Suspended, Running or Idle, leads to a suspend call.
		if (QueueState.Suspended != queueState) {
			link.suspend();
			QueueState verified = getQueueState();//verify
			if (verified != queueState) {
				newQueueState(verified);
			}
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		try {
			// Each part is appended in its own try: a name failure adds the message, an
			// online-check failure ends the text, and a queue-state failure is dropped. Example:
			// "Engine ONLINE Running".
			sb.append(getShortName());
		} catch (Exception e1) {
			try {
				sb.append("ERROR: " + e1.getLocalizedMessage() + "\n");
			} catch (Exception e) {
				sb.append(" ERROR: " + e.getLocalizedMessage());
				return sb.toString();
			}
		}
		try {
			sb.append(isOnline() ? " ONLINE" : " OFFLINE");
		} catch (Exception e1) {
			sb.append(" ERROR: " + e1.getLocalizedMessage());
			return sb.toString();
		}
		try {
			sb.append(" " + getQueueState());
		} catch (Exception e1) {
			//Ignore this one
		}
		return sb.toString();
	}

	@Override
	public int compareTo(McdLogicalLink arg0) {
		// links with equal names are ordered by hash code
		int compare = getShortName().compareTo(arg0.getShortName());
		if (compare != 0) {
			return compare;
		}
		// Example: two links both named "A" are ordered by the hash codes of their wrapped links.
		return Integer.compare(hashCode(), arg0.hashCode());
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDLOGICALLINK;
	}

	public boolean isRemovedFromProject() {
		try {
			// A successful state read means the link still exists; any exception is taken as the
			// link having been removed.
			getLink().getState();
			return false;
		} catch (Exception e) {}
		return true;
	}

}
