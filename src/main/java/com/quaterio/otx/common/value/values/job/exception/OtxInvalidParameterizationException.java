/*
 * Job exception for an invalid parameterization, tagged by default with
 * JobTypes.InvalidParameterizationException. The two-argument constructor lets callers supply a
 * different data type.
 */
package com.quaterio.otx.common.value.values.job.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.job.JobTypes;

public class OtxInvalidParameterizationException extends OtxJobException{
	
	private static final long serialVersionUID = 1L;

	public OtxInvalidParameterizationException(String message) {
		this(JobTypes.InvalidParameterizationException, message);
	}

	public OtxInvalidParameterizationException(OtxDataType dataType_i,
			String message) {
		super(dataType_i, message);
	}

}
