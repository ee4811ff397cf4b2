/*
 * Rejects execution parameters by throwing ValidatorException on the first null it finds, checking
 * in order the parameter object, its sequence, its parameter array and its execution directory.
 */
package com.jalsazo.otx2java.validation.validator.impl;

import com.jalsazo.otx2java.validation.dto.ExecutionIOParam;
import com.jalsazo.otx2java.validation.exception.ValidatorException;
import com.jalsazo.otx2java.validation.validator.api.IPreProcessor;

public class DefaultPreProcessor implements IPreProcessor
{
	@Override
	public void process(ExecutionIOParam execIOParam) throws ValidatorException
	{

		if(execIOParam == null)
			throw new ValidatorException("ExecutionIOParam Input is null. Please provide a non null value");

		if(execIOParam.getOtxSequence() == null)
			throw new ValidatorException("OtxSequence object is null. Please provide a non null OtxSequence.");

		// Only null is rejected; an empty array passes, and the parameter validators then see no
		// supplied parameters.
		if(execIOParam.getParams() == null)
			throw new ValidatorException("OtxParameter array is null. Please provide a non null OtxParameter array.");

		if(execIOParam.getExecutionDirectory() == null)
			throw new ValidatorException("executionDirectory is null or empty. Please provide a proper executionDirectory.");

	}

}
