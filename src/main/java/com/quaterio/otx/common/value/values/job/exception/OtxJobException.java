/*
 * Base exception for job errors that passes a data type and a message to OtxException. It uses
 * JobTypes.JobException when only a message is given.
 */
package com.quaterio.otx.common.value.values.job.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.job.JobTypes;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

public class OtxJobException extends OtxException{

	private static final long serialVersionUID = 1L;

	public OtxJobException(String message) {
		this(JobTypes.JobException, message);
	}
	
	public OtxJobException(OtxDataType dataType_i, String message) {
		super(dataType_i, message);
	}
}
