/*
 * Receives event-system callbacks for primitives and routes those whose primitive is the
 * execution's own, compared by reference, to that execution. Intermediate and regular result
 * events fetch results without terminating. Terminate and canceled-from-queue events fetch with
 * terminate set and then release this handler. Error events tell each listener about the error and
 * then fetch with terminate set, but keep the registration. Job and progress info go straight to
 * the listeners under the execution's monitor.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd;

import asam.d.MCDDiagComPrimitive;
import asam.d.MCDError;
import asam.d.MCDLogicalLink;
import asam.d.MCDResultState;

import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.EventHandler;

public class PrimitiveEventHandler extends EventHandler {

	public final McdPrimitiveExecution execution;
	
	public PrimitiveEventHandler(McdPrimitiveExecution execution, String name) {
		super(name);
		this.execution = execution;
	}

	@Override
	public void onPrimitiveCanceledFromQueue(MCDDiagComPrimitive p, MCDLogicalLink onLink) {
		// A primitive removed from the queue is handled like a termination, so listeners still get
		// their final callback.
		if (this.execution.primitive != p) { return; }
		this.execution.onResultsFetched(true, p);
		this.execution.unregisterEventHandler();
	}

	@Override
	public void onPrimitiveError(MCDDiagComPrimitive p, MCDLogicalLink onLink, MCDError error) {
		if (this.execution.primitive != p) { return; }
		// Locks the execution so that error delivery does not interleave with a run or a listener
		// change; the monitor is reentrant, so onResultsFetched can take it again.
		synchronized (this.execution) {
			for (McdPrimitiveListener listener : this.execution.getAllListeners()) {
				listener.onError(this.execution.link, this.execution, null, false, error);
			}
			this.execution.onResultsFetched(true, p);
		}
	}

	@Override
	public void onPrimitiveHasIntermediateResult(MCDDiagComPrimitive p, MCDLogicalLink onLink, MCDResultState resultState) {
		if (this.execution.primitive != p) { return; }
		this.execution.onResultsFetched(false, p);
	}

	@Override
	public void onPrimitiveHasResult(MCDDiagComPrimitive p, MCDLogicalLink onLink, MCDResultState resultState) {
		if (this.execution.primitive != p) { return; }
		// terminate is false here too, so onPrimitiveStart waits for the terminate event.
		this.execution.onResultsFetched(false, p);
	}

	@Override
	public void onPrimitiveJobInfo(MCDDiagComPrimitive p, MCDLogicalLink onLink, String info) {
		if (this.execution.primitive != p) { return; }
		synchronized (this.execution) {
			for (McdPrimitiveListener listener : this.execution.getAllListeners()) {
				listener.onJobInfo(this.execution.link, this.execution, info);
			}
		}
	}

	@Override
	public void onPrimitiveProgressInfo(MCDDiagComPrimitive p, MCDLogicalLink onLink, short percentage) {
		if (this.execution.primitive != p) { return; }
		synchronized (this.execution) {
			for (McdPrimitiveListener listener : this.execution.getAllListeners()) {
				listener.onProgressInfo(this.execution.link, this.execution, percentage);
			}
		}
	}

	@Override
	public void onPrimitiveTerminated(MCDDiagComPrimitive p, MCDLogicalLink onLink, MCDResultState resultState) {
		if (this.execution.primitive != p) { return; }
		// After the final callback, the handler is released, so later events for this primitive
		// are not seen until a new run registers again.
		this.execution.onResultsFetched(true, p);
		this.execution.unregisterEventHandler();
	}
}
