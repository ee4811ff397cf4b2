/*
 * Control-flow signal for an exit request that carries its ThreadRequestState.
 */
package com.quaterio.otx.common.controlflow.exceptions;

import com.quaterio.otx.common.util.event.ThreadRequestState;

public class ExitException extends OtxFlowControlException {

	private static final long serialVersionUID = -1113786151338009556L;
	private ThreadRequestState state;
	
	public ExitException(ThreadRequestState state) {
		// The state is required; a null value is rejected with IllegalArgumentException.
		if (state == null)
			throw new IllegalArgumentException();
		this.state = state;
	}
	
	public ThreadRequestState getState() {
		return this.state;
	}
}
