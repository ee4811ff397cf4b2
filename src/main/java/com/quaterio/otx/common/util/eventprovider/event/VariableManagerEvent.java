/*
 * Execution event for variable activity, carrying an ExecutionStack and a StackElement. The
 * constructor throws IllegalArgumentException when either is null, so both getters always return
 * non-null values; the type itself is passed to the superclass before that check.
 */
package com.quaterio.otx.common.util.eventprovider.event;

import com.quaterio.otx.common.util.debug.ExecutionStack;
import com.quaterio.otx.common.util.debug.StackElement;
import com.quaterio.otx.common.util.event.EventType;
import com.quaterio.otx.common.util.event.ExecutionEvent;

public class VariableManagerEvent extends ExecutionEvent {
	private ExecutionStack varMan;
	private StackElement variableAccess;

	
	public VariableManagerEvent(EventType type, ExecutionStack varMan, StackElement variableAccess) {
		super(type);
		if (varMan == null || variableAccess == null) {
			throw new IllegalArgumentException();
		}
		this.varMan = varMan;
		this.variableAccess = variableAccess;
	}

	public ExecutionStack getVarMan() {
		return this.varMan;
	}

	public StackElement getVariableAccess() {
		return this.variableAccess;
	}
	
}
