package com.quaterio.otx.common.controlflow;

/**
 * OtxLane - Really only helpers for OtxControlFlow
 *
 */
public class OtxLane {

	/**
	 * Flow of this lane.
	 */
	public OtxFlow flow;
	
	/**
	 * The flow is stored as given; null is not rejected.
	 */
	public OtxLane(OtxFlow flow) {
		this.flow = flow;
	}
	
}
