package com.quaterio.otx.esp.service;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.variable.OtxVariable;
import com.quaterio.otx.common.variable.ReferenceChangeListener;

/**
 * Session variable which will be the reference provided every Service Provider per session.
 */
public class OtxSessionVariable<T extends OtxValue> {

	/**
	 * Assigned once in the constructor and never replaced.
	 */
	private OtxVariable<T> sessionVariable;

	/**
	 * Instantiates a new otx session variable.
	 * Serves as reference for Thread Manager instance created per session.
	 * @param n the value that this OtxSessionVariable represents.
	 */
	public OtxSessionVariable(T n) {
		super();
		sessionVariable = new OtxVariable<>(n);
	}

	/**
	 * Listeners stay attached across setSessionVariable calls, because the wrapped variable object
	 * does not change.
	 */
	public void addListener(ReferenceChangeListener<T> referenceListener){
		sessionVariable.addReferenceChangeListener(referenceListener);

	}

	public T getSessionVariableValue() {
		return sessionVariable.getValue();
	}

	/**
	 * Changes the value inside the existing wrapper rather than replacing it.
	 */
	public void setSessionVariable(T n) {
		sessionVariable.setValue(n);
	}


}
