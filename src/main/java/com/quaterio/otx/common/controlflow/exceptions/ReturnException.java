/*
 * Stateless unchecked signal for a return, which lanes end on and groups record.
 */
package com.quaterio.otx.common.controlflow.exceptions;

public class ReturnException extends OtxFlowControlException {

	private static final long serialVersionUID = 1593514115872000420L;

}
