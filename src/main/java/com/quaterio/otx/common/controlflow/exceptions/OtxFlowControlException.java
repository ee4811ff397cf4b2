/*
 * Abstract unchecked base for control-flow signals, which OtxThreadGroup does not count as errors.
 */
package com.quaterio.otx.common.controlflow.exceptions;

public abstract class OtxFlowControlException extends RuntimeException {
}
