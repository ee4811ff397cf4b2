/*
 * Dispatches execution events to listeners registered per event type, and tracks which threads of
 * a session are running or have been asked to exit. addListener stores each listener in a TreeSet
 * ordered by a priority comparator, and deployEvent copies that set under the instance lock, then
 * calls the listeners outside it. Two built-in listeners maintain the threads map: ThreadStart
 * marks a thread Running, and ThreadEnd removes it; once the map is empty, ThreadEnd fires
 * SessionClosed and AfterSessionClosed and clears every registration. setExitRequest and
 * exitImmediatly write exit states, which running threads pick up by calling checkExit. The
 * instance lock guards the listener map and flags, and the threads map's own lock guards thread
 * states.
 */
package com.quaterio.otx.common.util.eventprovider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.controlflow.exceptions.ExitException;
import com.quaterio.otx.common.util.event.EventListener;
import com.quaterio.otx.common.util.event.EventProvider;
import com.quaterio.otx.common.util.event.EventType;
import com.quaterio.otx.common.util.event.ExecutionEvent;
import com.quaterio.otx.common.util.event.ThreadRequestState;
import com.quaterio.otx.common.util.eventprovider.event.ForceExitEvent;
import com.quaterio.otx.common.util.eventprovider.event.SessionEvent;
import com.quaterio.otx.common.util.eventprovider.event.ThreadEvent;
import com.quaterio.otx.common.value.values.OtxEventListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeSet;

public class EventProviderImpl implements EventProvider {
	public static final Logger logger = LoggerFactory
			.getLogger(EventProviderImpl.class);

	// The Map thet contains as key the event and as value the listeners that
	// must be notified.
	private Map<EventType, Collection<EventListener>> map;
	private String sessionName;
	private Locale locale;
	/**
	 * Cached flag, true while some registered key is a variable event type; addListener sets it,
	 * removeListener recomputes it through checkVarListener, and clear resets it, so
	 * containsVarListener needs no scan.
	 */
	private boolean hasVarListener;
	/**
	 * Same caching as hasVarListener, for debug event types.
	 */
	private boolean hasDebugListener;
	/**
	 * Lock object handed out by getMutex; checkExit looks at whether the current thread holds it
	 * to decide the ExitOnNotMutex case.
	 */
	public final Object mutexGroup;
	/**
	 * Name suffix that exempts a thread from being interrupted by setExitRequest.
	 */
	public static final String EXECUTING = "Executing";

	/**
	 * Hashmap that contains stored the states of the threads link to this
	 * ExecutionEnvironnement
	 */
	public Map<Thread, ThreadRequestState> threads;

	/**
	 * Each OTX adapter is registered for both of these types, and both make it call dispose.
	 */
	private static final EventType[] OTX_LISTENER_EVENT_TYPES = new EventType[] {
			EventType.SessionClosed, EventType.ForceExit };

	/**
	 * Keeps the adapters so that removeOtxEventListener can find, by identity, the ones wrapping a
	 * given listener.
	 */
	private Set<OtxEventListenerAdapter> otxEventListeners;

	/**
	 * Lets an OtxEventListener sit in the listener map; any event type other than SessionClosed
	 * and ForceExit is ignored.
	 */
	public class OtxEventListenerAdapter implements EventListener {
		private OtxEventListener adaptee;

		public OtxEventListenerAdapter(OtxEventListener adaptee) {
			this.adaptee = adaptee;
		}

		@Override
		public void eventOccured(EventType eventType, ExecutionEvent event) {
			if (eventType == EventType.SessionClosed
					|| eventType == EventType.ForceExit) {
				adaptee.dispose();
			}

		}
	}

	/**
	 * Constructor. For the javadoc of the methods check
	 * {@link EventProvider}.
	 */
	public EventProviderImpl(String sessionName, Locale locale) {
		super();
		this.sessionName = sessionName;
		// Both null and Locale.ROOT fall back to the JVM default locale.
		this.locale = locale == null || Locale.ROOT.equals(locale) ? Locale
				.getDefault() : locale;
		this.mutexGroup = new Object();
		this.hasVarListener = false;

		this.map = new HashMap<EventType, Collection<EventListener>>();
		this.threads = new HashMap<Thread, ThreadRequestState>();
		// Registered in the constructor, so a thread is known to getExitThreadRequest and
		// setExitRequest only after a ThreadStart event for it has been deployed.
		this.addListener(EventType.ThreadStart, new EventListener() {
			@Override
			public void eventOccured(EventType eventType, ExecutionEvent event) {
				synchronized (threads) {
					threads.put(((ThreadEvent) event).getThread(),
							ThreadRequestState.Running);
				}
			}
		});
		this.addListener(EventType.ThreadEnd, new EventListener() {
			@Override
			public void eventOccured(EventType eventType, ExecutionEvent event) {
				synchronized (threads) {
					threads.remove(((ThreadEvent) event).getThread());
					// Runs with the threads lock held; when the last thread ends, this closes the
					// session and clear also drops these two built-in listeners.
					checkThreadState();
				}
			}
		});

		// A synchronized set, yet removeOtxEventListener still locks it explicitly while
		// iterating, as iteration over a synchronized collection requires.
		otxEventListeners = Collections
				.synchronizedSet(new HashSet<OtxEventListenerAdapter>());
	}

	/**
	 * Rescans all registered keys after a removal, and one debug key is enough for true.
	 */
	private void checkDebugListener() {
		for (EventType type : map.keySet()) {
			if (type.isDebugEvent()) {
				hasDebugListener = true;
				return;
			}
		}
		hasDebugListener = false;
	}

	private void checkVarListener() {
		for (EventType type : map.keySet()) {
			if (type.isVariableEvent()) {
				hasVarListener = true;
				return;
			}
		}
		hasVarListener = false;
	}

	/**
	 * Within one event type, plain listeners sort before priority listeners, and priority
	 * listeners sort ascending by getPrio. A tie returns 1, so a newly added equal listener goes
	 * after those already present. Example: with prios 5 and 2, compare gives 5 - 2 = 3, so the
	 * prio-2 listener is notified first.
	 */
	private Comparator<? super EventListener> getEventComparator() {
		return new Comparator<EventListener>() {
			// Distinct listeners never compare as equal, so none is lost in
			// the TreeSet.

			@Override
			public int compare(EventListener objOne, EventListener objTwo) {
				if (objOne == objTwo) {
					return 0;
				} else {
					try {
						if (objOne instanceof PriorityEventListener
								&& objTwo instanceof PriorityEventListener) {
							int retVal = ((PriorityEventListener) objOne)
									.getPrio()
									- ((PriorityEventListener) objTwo)
											.getPrio();
							if (retVal == 0)
								return 1;
							else
								return retVal;
						} else if (objOne instanceof PriorityEventListener) {
							return 1;
						} else if (objTwo instanceof PriorityEventListener) {
							return -1;
						} else if (objOne == objTwo) {
							return 0;
						} else {
							return 1;
						}
					} catch (Exception e) {
					}
				}
				// Reached only when the try block threw, for example from getPrio; returning 1
				// still keeps both listeners in the set.
				logger.error("Failed to compare EventListener!!");
				return 1;
			}
		};
	}

	@Override
	public void addListener(EventType key, EventListener listener) {
		if (listener == null)
			throw new IllegalArgumentException();

		synchronized (this) {
			Collection<EventListener> set = map.get(key);
			if (set == null) {
				// Because the comparator returns 0 only for the identical object, adding the same
				// instance twice stores it once.
				set = new TreeSet<EventListener>(getEventComparator());

				map.put(key, set);
			}
			set.add(listener);
			// The flags are set eagerly here and only cleared by removeListener's recheck or by
			// clear.
			if (key.isVariableEvent()) {
				this.hasVarListener = true;
			}
			if (key.isDebugEvent()) {
				this.hasDebugListener = true;
			}
		}
	}

	@Override
	public void addOtxEventListener(OtxEventListener listener) {
		synchronized (this) {
			// Each call creates a new adapter, so one listener added twice gets two adapters and
			// dispose runs twice per event; removeOtxEventListener removes all of them.
			OtxEventListenerAdapter oelAdapter = new OtxEventListenerAdapter(
					listener);
			for (EventType eventType : OTX_LISTENER_EVENT_TYPES) {
				addListener(eventType, oelAdapter);
			}
			otxEventListeners.add(oelAdapter);
		}
	}

	@Override
	public void checkExit() {
		// getExitThreadRequest returns null for Running, unknown or dead threads, so only a
		// pending exit state can make this throw.
		ThreadRequestState tmpExitThreadRequest = getExitThreadRequest(Thread
				.currentThread());
		if (tmpExitThreadRequest != null) {
			if (ThreadRequestState.Exit == tmpExitThreadRequest) {
				throw new ExitException(tmpExitThreadRequest);
			} else if (ThreadRequestState.ExitOnNotMutex == tmpExitThreadRequest) {
				// Do not hold the mutex for exiting
				if (!Thread.holdsLock(mutexGroup)) {
					// The state stays stored, so the first checkExit after the thread leaves
					// mutexGroup throws.
					throw new ExitException(tmpExitThreadRequest);
				}
			}
		}
	}

	@Override
	public void checkThreadState() {
		synchronized (threads) {
			// An empty map also occurs when no thread ever started, so calling this on a fresh
			// provider closes the session at once.
			if (threads.isEmpty()) {
				// SessionClosed first lets the OTX adapters dispose, then AfterSessionClosed, then
				// every registration is dropped. deployEvent takes the instance lock while the
				// threads lock is held, so here the threads lock comes first.
				deployEvent(new SessionEvent(EventType.SessionClosed, this));
				deployEvent(new SessionEvent(EventType.AfterSessionClosed, this));
				clear();
			}
		}
	}

	/**
	 * Leaves the threads map and otxEventListeners untouched.
	 */
	public void clear() {
		synchronized (this) {
			map.clear();
			hasVarListener = false;
			hasDebugListener = false;
		}
	}

	@Override
	public boolean containsDebugListener() {
		return hasDebugListener;
	}

	@Override
	public boolean containsListener(EventType key, EventListener listener) {
			if (listener == null)
				throw new IllegalArgumentException();
			synchronized (this) {
				Collection<EventListener> set = map.get(key);
				if (set == null) {
					return false;
				}
				// Matches by identity, not equals.
				for (EventListener registered : set) {
					if (registered == listener) {
						return true;
					}
				}
				return false;
			}
	}

	@Override
	public boolean containsVarListener() {
		return hasVarListener;
	}

	@Override
	public void deployEvent(ExecutionEvent event) {
		if (event == null)
			throw new IllegalArgumentException();
		// Update the Listener.
		EventType key = event.getType();
		List<EventListener> executeList;

		synchronized (this) {
			Collection<EventListener> set = map.get(key);
			if (set == null) {
				// An event type with no listeners is dropped without notice.
				return;
			}
			// Dispatching over a copy lets listeners add or remove registrations during the event;
			// listeners run on the caller's thread in comparator order, and an exception from one
			// skips the rest.
			executeList = new ArrayList<EventListener>(set);
		}
		for (EventListener eventListener : executeList) {
			eventListener.eventOccured(key, event);
		}
	}

	@Override
	public void exitImmediatly() {
		synchronized (threads) {
			// Every known thread gets Exit, and those without the Executing suffix are
			// interrupted. ForceExit is deployed after the threads lock is released, and it makes
			// the OTX adapters dispose.
			List<Thread> allThreads = new ArrayList<Thread>(threads.keySet());
		    for (Thread thread : allThreads) {
				setExitRequest(thread, ThreadRequestState.Exit);
			}
		}
		deployEvent(new ForceExitEvent());
	}

	@Override
	public ThreadRequestState getExitThreadRequest(Thread threadToCheck) {
		if (threadToCheck == null) {
			throw new IllegalArgumentException();
		}
		synchronized (threads) {
			ThreadRequestState tmpThreadState = null;

			// Dead or never-announced threads yield null, the same as a Running thread.
			if (threadToCheck.isAlive() && threads.containsKey(threadToCheck)) {

				tmpThreadState = threads.get(threadToCheck);
			}

			if (tmpThreadState != null
					&& tmpThreadState != ThreadRequestState.Running) {
				return tmpThreadState;

			} else {
				return null;
			}
		}
	}

	@Override
	public Object getMutex() {
		return mutexGroup;
	}

	@Override
	public String getSessionName() {
		return sessionName;
	}

	@Override
	public void removeListener(EventType key, EventListener listener) {
		if (listener == null)
			throw new IllegalArgumentException();
		synchronized (this) {
			Collection<EventListener> set = map.get(key);
			{
				if (set == null) {
					return;
				}
				for (Iterator<EventListener> it = set.iterator(); it.hasNext();) {
					if (it.next() == listener) {
						it.remove();
						break;
					}
				}
				if (set.isEmpty()) {
					map.remove(key);
				}
				if (key.isVariableEvent()) {
					checkVarListener();
				}
				if (key.isDebugEvent()) {
					checkDebugListener();
				}
			}
		}
	}

	@Override
	public void removeOtxEventListener(OtxEventListener listener) {
		synchronized (this) {
			synchronized (otxEventListeners) {
				for (Iterator<OtxEventListenerAdapter> iterator = otxEventListeners
						.iterator(); iterator.hasNext();) {
					OtxEventListenerAdapter oelAdapter = iterator.next();
					if (oelAdapter.adaptee == listener) {
						for (EventType eventType : OTX_LISTENER_EVENT_TYPES) {
							removeListener(eventType, oelAdapter);
						}
						iterator.remove();
					}
				}
			}
		}
	}

	@Override
	public void setExitRequest(Thread executingThread, ThreadRequestState newState) {
		// Running is rejected, so an exit request cannot be withdrawn through this method; only
		// the ThreadStart listener stores Running.
		if (newState == null || executingThread == null
				|| newState == ThreadRequestState.Running) {
			throw new IllegalArgumentException();
		}
		synchronized (threads) {
			// Unknown or dead threads are ignored without an error.
			if (executingThread.isAlive() && threads.containsKey(executingThread)) {
				threads.put(executingThread, newState);
				if (!executingThread.getName().endsWith(EXECUTING)) {
					try {
						// The interrupt wakes a thread blocked in wait, sleep or join so it can
						// reach checkExit; any Throwable it raises, such as a SecurityException,
						// is swallowed.
						executingThread.interrupt();
					} catch (Throwable e) {
						// Do nothing
					}
				}
					
			}
		}
	}

	@Override
	synchronized public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Entry<EventType, Collection<EventListener>> entry : map
				.entrySet()) {
			sb.append(entry.getKey() + ":\r\n");
			for (EventListener eventListener : entry.getValue()) {
				sb.append("   " + eventListener + "\r\n");
			}
		}
		return sb.toString();
	}
}
