/*
 * Exception for persistence errors. The message-only constructor tags it with
 * PersistenceTypes.PersistenceException, while the other constructors let the caller choose the
 * data type, cause, stack or value passed on to OtxException.
 */
package com.quaterio.otx.common.value.values.persistence.exceptions;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.persistence.PersistenceTypes;
import com.quaterio.otx.common.util.debug.OtxStack;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

public class OtxPersistenceException extends OtxException {

	private static final long serialVersionUID = 3040886364691747179L;
	
	public OtxPersistenceException(String message) {
		super(PersistenceTypes.PersistenceException, message);
	}
	
	/**
	 * PersistenceUtility.save uses this constructor with CoreTypes.Exception to wrap lower-level
	 * failures.
	 */
	public OtxPersistenceException(OtxDataType type, String message,Throwable throwable) {
		super(type, message, throwable);
	}
	public OtxPersistenceException(OtxDataType type, String description,OtxStack stack, java.lang.Object value) {
		super(type, description, stack, value);
	}



}
