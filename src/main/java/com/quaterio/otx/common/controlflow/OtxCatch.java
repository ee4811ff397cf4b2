/*
 * Pairs a catch flow with the exception type it handles and an optional variable; OtxHandler
 * matches that type, stores the exception in the variable when it is not null, and then runs the
 * flow.
 */
package com.quaterio.otx.common.controlflow;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.variable.OtxVariable;

/**
 * OtxCatch - Part of an Exception handling statement
 *
 */
public class OtxCatch {
	
	public OtxFlow flow;
	
	public OtxVariable otxExceptionVar;
	
	public OtxDataType exceptionType;

	public OtxCatch(OtxFlow flow, OtxVariable otxExceptionVar, OtxDataType exceptionType) {
		super();
		this.flow = flow;
		this.otxExceptionVar = otxExceptionVar;
		this.exceptionType = exceptionType;
	}
}
