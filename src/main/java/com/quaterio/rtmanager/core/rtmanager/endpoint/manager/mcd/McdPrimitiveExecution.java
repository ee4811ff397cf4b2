/*
 * Wraps one diagnostic primitive on a link and runs it synchronously, asynchronously once, or as a
 * repetition. It collects the MCDResult objects in results and passes them to listeners.
 * Asynchronous and repeated runs register a PrimitiveEventHandler with the system. That handler
 * calls onResultsFetched on result events, which fetches the results, hands each one to the
 * default forwarder and any added listeners, and stores it. Terminate and cancel events release
 * the handler. Most methods lock the instance, and the handler locks it around listener calls, so
 * runs, deliveries and listener changes do not interleave.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd;

import asam.d.MCDDataPrimitive;
import asam.d.MCDDbDiagComPrimitive;
import asam.d.MCDDiagComPrimitive;
import asam.d.MCDException;
import asam.d.MCDFlashJob;
import asam.d.MCDObject;
import asam.d.MCDObjectType;
import asam.d.MCDResponse;
import asam.d.MCDResponses;
import asam.d.MCDResult;
import asam.d.MCDResultState;
import asam.d.MCDResults;
import asam.d.MCDSystem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.mcd3d.api.d.In2sMCDDiagComPrimitive;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.ComEventForwarder;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.LinkLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.EventHandler;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class McdPrimitiveExecution implements MCDObject {

	private static final Logger logger = LoggerFactory.getLogger(McdPrimitiveExecution.class);
	private MCDSystem system;
	/**
	 * The reference identity of this primitive decides equals and hashCode, and which events
	 * PrimitiveEventHandler accepts.
	 */
	public MCDDiagComPrimitive primitive;
	public McdLogicalLink link;
	private Collection<McdPrimitiveListener> listeners;
	/**
	 * Placed first in getAllListeners unless its getNoListeners reports that nobody is listening.
	 */
	private ComEventForwarder defaultListener;
	/**
	 * Holds a value only between registerEventHandler and unregisterEventHandler; null means
	 * nothing is registered.
	 */
	private EventHandler eventHandler;
	/**
	 * Cleared at the start of each run and appended to by executeSync and onResultsFetched;
	 * takeResults hands out a copy taken under the monitor.
	 */
	public Collection<MCDResult> results;
	private boolean repeating;
	/**
	 * Starts at 0 and is cast to int when passed to the primitive, so values above
	 * Integer.MAX_VALUE wrap around.
	 */
	private long repetitionTime;
	
	public McdPrimitiveExecution(MCDSystem system, McdLogicalLink link, 
			MCDDiagComPrimitive primitive, ComEventForwarder defaultListener) {
		this.link = link;
		this.system = system;
		this.primitive = primitive;
		this.repetitionTime = 0l;
		this.defaultListener = defaultListener;
		this.results = new ArrayList<MCDResult>();
	}
	
	/**
	 * Each call builds a new handler and replaces the field. The id returned by the system is
	 * stored on the handler so that unregisterEventHandler can release it. A registration failure
	 * is only logged, and the run goes on without events.
	 */
	private void registerEventHandler() {
		this.eventHandler = new PrimitiveEventHandler(this, "PrimitiveResultHandler");
		try {
			this.eventHandler.setHandlerId(system.setEventHandler(this.eventHandler));
		} catch (Exception e) {
			logger.error("Failed to register EventHandler!", e);
		}
	}
	
	public MCDDiagComPrimitive getPrimitive() {
		return this.primitive;
	}
	
	public MCDDbDiagComPrimitive getDbPrimitive() {
		return this.primitive.getDbObject();
	}
	
	/**
	 * Returns a fresh list with the default forwarder first, then the added listeners. Example:
	 * two added listeners and an active default give three entries with the default at index 0. An
	 * inactive default gives only the added ones, or an empty list.
	 */
	public List<McdPrimitiveListener> getAllListeners() {
		if (this.defaultListener.getNoListeners()) {
			return (listeners == null) ? new ArrayList<McdPrimitiveListener>() : new ArrayList<McdPrimitiveListener>(listeners);
		}
		
		if (this.listeners == null) {
			ArrayList<McdPrimitiveListener> all = new ArrayList<McdPrimitiveListener>(1);
			all.add(this.defaultListener);
			return all;
		}
		
		ArrayList<McdPrimitiveListener> all = new ArrayList<McdPrimitiveListener>(this.listeners.size() + 1);
		all.add(this.defaultListener);
		all.addAll(this.listeners);
		
		return all;
	}
	
	/**
	 * Does nothing when no handler is registered. If the release fails, the field keeps its
	 * handler and only a warning is logged.
	 */
	public void unregisterEventHandler() {
		try {
			if (this.eventHandler != null) {
				system.releaseEventHandler(this.eventHandler.getHandlerId());
				this.eventHandler = null;
			}
		} catch (Exception e) { 
			logger.warn("Release Eventhandler failed!"); 
		}			
	}
	
	public synchronized long getRepetitionTime() {
		return repetitionTime;
	}
	

	/**
	 * Equality looks only at the primitive, so two executions of the same primitive on different
	 * links are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		McdPrimitiveExecution other = (McdPrimitiveExecution) obj;
		if (this.primitive == null) {
			if (other.primitive != null) return false;		
		} else if (!this.primitive.equals(other.primitive)) return false;
		return true;
	}
	
	public synchronized boolean isRepeating() {
		return repeating;
	}
	
	/**
	 * A primitive that is not a data primitive fails the cast and is reported through logAndThrow
	 * like any other failure; repeating stays true when stopping fails.
	 */
	public synchronized void stopRepetition() {
		try { 
			((MCDDataPrimitive)primitive).stopRepetition();			
			repeating = false;
		}
		catch (Exception e) {
			String msg = I18NRTManager.getString("StopRepetitionFailed");
			DiagnosticUtils.logAndThrow(msg, e, MCERROR.STOP_REPETITION_FAILED);
		} 
	}
	
	/**
	 * Runs the steps in this order: clear old results, set the buffer and repetition time,
	 * register the handler, and only then start. This way results that arrive right after the
	 * start already find a handler. repeating is set only after the start succeeds.
	 */
	public synchronized void startRepetition() throws MCDRMException {
		
		if ((this.primitive instanceof MCDDataPrimitive) == false) {
			throw new IllegalArgumentException();
		}
		
		if (isRepeating()) {
			throw new MCDRMException(I18NRTManager.getString("ServiceInRepetitionMode"));
		}
		
		this.results.clear();
		
		MCDDataPrimitive p = (MCDDataPrimitive)this.primitive;
		try { 
			p.setResultBufferSize(2500);
			p.setRepetitionTime((int)repetitionTime); 
			registerEventHandler();
			p.startRepetition();
			repeating = true;
		} catch (Exception e) { 
			String msg = I18NRTManager.getString("StartRepetitionFailed");
			DiagnosticUtils.logAndThrow(msg, e, MCERROR.START_REPETITION_FAILED);
		} 		
	}
	

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.primitive == null) ? 0 : this.primitive.hashCode());
		return result;
	}

	/**
	 * Refuses non-data primitives and refuses to run while repeating. The thread name gets a
	 * suffix for the call and is restored in finally, even on failure. The default forwarder
	 * receives a null result with false before the primitive starts. The handler stays registered
	 * after the method returns, and termination or cancel events release it.
	 */
	public synchronized void executeAsync() throws MCDRMException {
		
		if ((this.primitive instanceof MCDDataPrimitive) == false) {
			throw new IllegalArgumentException();
		}
		
		if (isRepeating()) {
			throw new MCDRMException(I18NRTManager.getString("ServiceInRepetitionMode"));
		}
		
		this.results.clear();
		
		MCDDataPrimitive p = (MCDDataPrimitive)this.primitive;
		try { 
			p.setResultBufferSize(2500);
			String pName = Thread.currentThread().getName();
			Thread.currentThread().setName(pName + "... Executing");
			try { 
				registerEventHandler();
				if (this.defaultListener.getNoListeners() == false) {
					this.defaultListener.onResult(link, this, null, false);	
				}				
				p.executeAsync(); 
			} finally {			
				Thread.currentThread().setName(pName);
			}
		} catch (Exception e) { 
			String msg = I18NRTManager.getString("ExecutionFailed");
			DiagnosticUtils.logAndThrow(msg, e, MCERROR.EXECUTE_SERVICE_FAILED);
		} 		
	}
	
	/**
	 * Has no data-primitive check, so any primitive type can run here. The handler is registered
	 * only for the call and is released in finally. The single result goes to the default
	 * forwarder with true. Every failure, including the checks inside this method, goes through
	 * logAndThrow with EXECUTE_SERVICE_FAILED.
	 */
	public synchronized void executeSync() throws MCDRMException {
		
		if (isRepeating()) {
			throw new MCDRMException(I18NRTManager.getString("ServiceInRepetitionMode"));
		}
		
		try {
		
			this.results.clear();
			
			MCDResult r = null;
			String pName = Thread.currentThread().getName();
			Thread.currentThread().setName(pName + "... Executing");			
			try {
				// Execution is only allowed from primitive state 25089
				if (this.primitive.getState() != 25089) {
					throw new MCDRMException("Srvice not available!");
				}
				
				registerEventHandler();
				r = this.primitive.executeSync();
				if (this.defaultListener.getNoListeners() == false) {
					this.defaultListener.onResult(link, this, r, true);
				}
			} finally {
				Thread.currentThread().setName(pName);
				unregisterEventHandler();
			}
			
			// A null result is reported as an error and is never stored, so results stays empty
			// after such a call.
			if (r == null) { throw new MCDRMException(I18NRTManager.getString("NoResultReceived")); }
			
			this.results.add(r);			
		} catch (Exception e) {
			String msg = I18NRTManager.getString("ExecuteSyncFailed");
			DiagnosticUtils.logAndThrow(msg, e, MCERROR.EXECUTE_SERVICE_FAILED);
		}		
	}
	
	
	/**
	 * Each result is prefixed with 0x, and its responses are joined with ", " in upper case.
	 * Example: results with responses [ab] and [cd, ef] give "0xAB, 0xCD, EF". A failure stops the
	 * loop, and the text built so far is returned.
	 */
	public String resultsAsString() {
		StringBuilder args = new StringBuilder();
		try {
			int i = 0;
			for (MCDResult r : results) {
				if (i++ > 0) { args.append(", "); }
				args.append("0x"); args.append(formatResponses(r));
			}
		} catch (Exception e) { }		
		return args.toString();
	}
	

	
	public synchronized boolean hasResults() {
		return results.isEmpty() == false;
	}
	
	public void cancelInternal() {
		LinkLogic.performCancelInternal(this.primitive, this.system);
	}

	/**
	 * The internal cancel runs only when the primitive state is not 25089, but the handler is
	 * released in both cases. Failures are only logged.
	 */
	public void cancelExecution() {
		try {
			if (this.primitive.getState() != 25089) {
				cancelInternal();
			}
			unregisterEventHandler();
		} catch (Exception e) {
			logger.warn("Failed to cancel Srv Execution!", e);
		}
	}

	
	/**
	 * A read-only view over the live collection, not a copy; an empty collection while no listener
	 * is added.
	 */
	public Collection<McdPrimitiveListener> getUnmodifiableListeners() {
		return (listeners == null) ? Collections.<McdPrimitiveListener>emptyList() : Collections.unmodifiableCollection(listeners);
	}
	

	public boolean isFlashJob() {
		return this.primitive instanceof MCDFlashJob;
	}
	
	/**
	 * Fetches results from a data primitive. For each result, the repetition flag is true only
	 * when the result state's repetition state equals 26370; failing to read the state gives
	 * false. Every listener gets onResult before the result is stored. When terminate is true,
	 * each listener then receives onPrimitiveStart once. Errors are logged and not thrown back to
	 * the event callback.
	 */
	public void onResultsFetched(boolean terminate, MCDDiagComPrimitive p) {
		
		synchronized (this) {
	
			try {
				synchronized (this) {
	
					MCDResults res = ((MCDDataPrimitive)p).fetchResults(0);
	
					// Both tests are needed because an added listener counts even when the default
					// forwarder is inactive, and the reverse also holds.
					if ((listeners != null && !listeners.isEmpty()) || !defaultListener.getNoListeners()) {
						List<McdPrimitiveListener> all = getAllListeners();
						long count = res.getCount();
	
						for (long i = 0; i < count; i++) {
							MCDResult r = res.getItemByIndex(i);
		
							boolean repetition;
							try {
								MCDResultState state = r.getResultState();
								repetition = (state != null && state.getRepetitionState() == 26370);
							}
							catch (Exception e) { repetition = false; }
		
							for (McdPrimitiveListener listener : all) {
								listener.onResult(link, this, r, repetition);
							}
	
							this.results.add(r);
						}
	
						if (terminate) {
							for (McdPrimitiveListener listener : all) {
								listener.onPrimitiveStart(link, this); 
							}							
						}
					}
					else {
						// Nobody to notify, only collect the results
						long count = res.getCount();
						for (long i = 0; i < count; i++) {
							MCDResult r = res.getItemByIndex(i);
							this.results.add(r);
						}
					}
		
				}
			}
			catch (Exception e) { 
				logger.error("Fetch results failed!", e); 
			}
			
		}
		
	}



		/**
		 * Drops the list to null once it is empty, so the no-listener branches apply again. If no
		 * listener was ever added, listeners is null and this call throws NullPointerException.
		 */
		public synchronized void removeListener(McdPrimitiveListener listener) {
			this.listeners.remove(listener);
			if (this.listeners.isEmpty()) { this.listeners = null; }
		}

		/**
		 * The value is always stored but is pushed to the primitive only while repeating, through
		 * set plus updateRepetitionParameters. Only MCDException is caught and logged.
		 */
		public synchronized void setRepetitionTime(long time) {
			this.repetitionTime = time;
			try {
				MCDDataPrimitive ex = (MCDDataPrimitive)primitive;
				if (isRepeating()) {
					ex.setRepetitionTime((int)time); 
					ex.updateRepetitionParameters(); 
				}
			} catch (MCDException e1) {
				logger.warn("Failed to update Repeating params", e1);
			}
		}


		/**
		 * Failures go through logAndThrow; null is returned only if that call returns.
		 */
		public synchronized MCDResult executeSimulation(byte[] data) {
			try {
				return primitive.executeSimulation(data);
			}
			catch (Exception e) { 
				String msg = I18NRTManager.getString("ExecutionFailed");
				DiagnosticUtils.logAndThrow(msg, e, MCERROR.EXECUTE_SERVICE_FAILED);
				return null;
			} 
		}

		/**
		 * Copies the parameters into a LinkedHashMap that keeps the caller's iteration order. The
		 * primitive must be an In2sMCDDiagComPrimitive.
		 */
		public synchronized MCDResult executeSimulationWithParams(Map<String, Object> params) {
			try {
				LinkedHashMap<String, Object> help = new LinkedHashMap<String, Object>();
				help.putAll(params);
				return ((In2sMCDDiagComPrimitive)primitive).executeSimulation(help);
			} catch (MCDException e) {
				String msg = I18NRTManager.getString("ExecutionFailed");
				DiagnosticUtils.logAndThrow(msg, e, MCERROR.EXECUTE_SERVICE_FAILED);
				return null;
			} 
		}
		
		/**
		 * Returns a placeholder text when reading responses fails, and "No Response avalilable"
		 * when the result has zero responses.
		 */
		private String formatResponses(MCDResult result) {
			
			StringBuilder args = new StringBuilder();
			String res = "To String not available!";
			
			try {
				
				MCDResponses responses = result.getResponses();
				long count = responses.getCount();
	
				if (count > 0) {
					for (long i = 0; i < count; i++) {
						MCDResponse r = responses.getItemByIndex(i);
						if (i > 0) {
							args.append(", ");
						}
						args.append(r.getResponseMessage().getValueAsString().toUpperCase());
					}
				}
				else {
					args.append("No Response avalilable");
				}
				res = args.toString();
			} catch (Exception e) { }
			
			return res;
		}
		
		/**
		 * The snapshot is separate from results, so a later clear or a new run does not change it.
		 */
		public synchronized List<MCDResult> takeResults(boolean clear) {
			List<MCDResult> snapshot = new ArrayList<MCDResult>(results);
			if (clear) { results.clear(); }
			return snapshot;
		}

		/**
		 * Creates the list on first use; duplicates are kept, so a listener added twice receives
		 * every callback twice.
		 */
		public synchronized void addListener(McdPrimitiveListener listener) {
			if (this.listeners == null) {
				this.listeners = new ArrayList<McdPrimitiveListener>(2);
			}
			this.listeners.add(listener);
		}
		
		@Override
		public int getObjectType() {
			return MCDObjectType.eMCDDIAGCOMPRIMITIVE;
		}

}
