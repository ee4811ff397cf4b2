package com.quaterio.otx.common.controlflow;

/**
 * OtxFlow - A helper placeholder (to model a kind of "pointer") for OtxControlFlow 
 *
 */
public interface OtxFlow {
	
	/**
	 * Runs one block. Loops and handlers catch the exceptions it throws.
	 */
	void execute();

}
