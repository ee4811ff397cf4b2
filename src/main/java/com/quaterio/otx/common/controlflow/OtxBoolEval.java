/*
 * A condition that is evaluated on demand, so loops can re-check it on each pass.
 */
package com.quaterio.otx.common.controlflow;

public interface OtxBoolEval {
	
	Boolean evaluate();

}
