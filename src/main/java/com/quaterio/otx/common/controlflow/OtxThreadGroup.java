/*
 * Thread group that records the first meaningful throwable raised by its lanes so the starting
 * thread can rethrow it. Exit exceptions are skipped; later throwables are ignored.
 */
package com.quaterio.otx.common.controlflow;

import com.quaterio.otx.common.controlflow.exceptions.ExitException;
import com.quaterio.otx.common.controlflow.exceptions.OtxFlowControlException;
import com.quaterio.otx.common.controlflow.exceptions.ReturnException;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

public class OtxThreadGroup extends ThreadGroup {

	private RuntimeException exception;
	private OtxException otxException;
	private boolean hasReturn;

	public OtxThreadGroup(String name) {
		super(name);
	}
	public OtxThreadGroup(ThreadGroup parent, String name) {
		super(parent,name);
	}
	public synchronized void exceptionOccoured(Throwable e) {
		// Exits are dropped whether they are thrown directly or wrapped as a cause. If one lane
		// throws a ReturnException and another later throws an IOException, only the
		// ReturnException is kept.
		if (!(e instanceof ExitException) && !(e.getCause() instanceof ExitException) && exception == null) {
			if (e instanceof OtxFlowControlException || e instanceof OtxException) {
				exception = (RuntimeException)e;
			} else {
				// create an OTX Exception from the java Exception
				exception = new OtxException(CoreTypes.Exception, e.getMessage());
			}
		}
	}
	
	public RuntimeException getException() {
		return exception;
	}
	
	public boolean hasControlFlow() {
		return exception instanceof OtxFlowControlException;
	}

	/**
	 * only an error situation
	 */
	public boolean hasException() {
		// True only for a real error, not for Return, Break or Continue signals.
		return exception!=null && !hasControlFlow() && !hasExit();
	}

	public boolean hasExit() {
		return exception instanceof ExitException;
	}
	
	public boolean hasReturn() {
		return exception instanceof ReturnException;
	}
	
	/**
	 * The recorded exception wins; otxException is thrown only when nothing was recorded.
	 */
	public void throwException() {
		if (exception!=null)
			throw exception;
		if (otxException!=null)
			throw otxException;
	}
}
