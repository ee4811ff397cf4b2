/*
 * Persistence exception for failed saves. The message-only constructor tags it with
 * PersistenceTypes.PersistenceSaveException and a null cause; the other lets the caller set the
 * type and cause.
 */
package com.quaterio.otx.common.value.values.persistence.exceptions;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.persistence.PersistenceTypes;

public class OtxPersistenceSaveException extends OtxPersistenceException {

	private static final long serialVersionUID = -1705328473559828062L;

	public OtxPersistenceSaveException(String message) {
		super(PersistenceTypes.PersistenceSaveException, message,null);
	}
	
	public OtxPersistenceSaveException(OtxDataType type, String message,Throwable throwable) {
		super(type, message, throwable);
	}



}
