/*
 * Pairs a condition with its flow; branch runs the flow of the first entry whose condition holds.
 * The no-argument constructor leaves both fields null.
 */
package com.quaterio.otx.common.controlflow;

import com.quaterio.otx.common.value.values.core.OtxBoolean;

/**
 * OtxConditionalFlow - Really only helpers for OtxControlFlow
 *
 */
public class OtxConditionalFlow {
	
	public OtxBoolean condition;
	public OtxFlow flow;
	
	public OtxConditionalFlow() {
		
	}
	
	public OtxConditionalFlow(OtxBoolean condition, OtxFlow flow) {
		this.condition = condition;
		this.flow = flow;
	}

}
