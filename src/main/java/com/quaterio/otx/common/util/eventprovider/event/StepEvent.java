package com.quaterio.otx.common.util.eventprovider.event;

import com.quaterio.otx.common.util.debug.ExecutionStack;
import com.quaterio.otx.common.util.event.EventType;
import com.quaterio.otx.common.util.event.ExecutionEvent;

/**
 * The StepEvent is used for saying that a element has been evaluated. The
 * evaluated element and the involved {@link ExecutionStack} are carried along;
 * the element can be null.
 */
public abstract class StepEvent<T> extends ExecutionEvent {
    private T obj;

	/**
	 * Unlike VariableManagerEvent, this stack is not checked for null.
	 */
	private ExecutionStack varAccess;

    /**
     * The constructor of this StepEvent.
     * 
     * @param type The Type of the Event.
     * @param obj The Obj that is evalotaed.
     * @param varAccess The involved {@link ExecutionStack}
     */
    public StepEvent(EventType type, T obj, ExecutionStack varAccess) {
        // Neither argument is checked; whatever is passed in is returned unchanged by the getters,
        // so callers of getObj and getVarAccess must handle null.
        super(type);
        this.obj = obj;
        this.varAccess = varAccess;
    }

    /**
     * This method returns the element that was just executed.
     *
     * @return the current element.
     */
    public T getObj() {
        return this.obj;
    }

    /**
     * This method returns the involved {@link ExecutionStack}.
     *
     * @return the execution stack passed to the constructor.
     */
    public ExecutionStack getVarAccess() {
        return this.varAccess;
    }
}
