/*
 * Control-flow signal for break or continue that names the labelled statement it targets, or none
 * when the target is null.
 */
package com.quaterio.otx.common.controlflow.exceptions;

public class BreakContinueException extends OtxFlowControlException {

	private static final long serialVersionUID = 8838101607119264514L;
	private String target;
	private boolean isBreak;
	private boolean isContinue;
	
	public BreakContinueException(String target, boolean isBreak, boolean isContinue) {
		this.target = target;
		this.isBreak = isBreak;
		this.isContinue = isContinue;
	}
	
	public boolean isBreak() {
		return isBreak;
	}
	
	public boolean isContinue() {
		return isContinue;
	}
	
	/**
	 * 
	 * @param label use null for the default or unnamed breakable control flow statement
	 */
	public boolean match(String label) {
		// A null target matches any label. A null label matches only a null target. For target
		// "outer", match(null) is false and match("outer") is true.
		if (target == null)
			return true;
		if (label == null)
			return false;
		if (label != null && label.equals(target))
			return true;
		return false;
	}
}
