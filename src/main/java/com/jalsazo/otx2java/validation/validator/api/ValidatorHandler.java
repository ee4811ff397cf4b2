/*
 * Wraps one validator with a pre-step that always runs and with optional success and failure
 * hooks, all working on the same ExecutionIOParam, so a hook can store data that later validators
 * read. Because the handler is itself an IValidator, handlers can be nested or chained. The
 * validator's result is returned unchanged.
 */
package com.jalsazo.otx2java.validation.validator.api;

import com.jalsazo.otx2java.validation.constants.StatusEnum;
import com.jalsazo.otx2java.validation.dto.ExecutionIOParam;
import com.jalsazo.otx2java.validation.dto.ValidationOutput;
import com.jalsazo.otx2java.validation.exception.ValidatorException;

public class ValidatorHandler implements IValidator
{
	private static final long	serialVersionUID	= -9220932733716463697L;

	private IPreProcessor preProcessor;
	private IValidator validator;
	private ISuccessProcessor onSuccessProcessor;
	private IFailureProcessor onFailProcessor;

	public ValidatorHandler(IPreProcessor p, IValidator v, ISuccessProcessor sp, IFailureProcessor fp)
	{
		preProcessor = p;
		validator = v;
		onSuccessProcessor = sp;
		onFailProcessor = fp;
	}

	@Override
	public ValidationOutput validate(ExecutionIOParam execParam) throws ValidatorException
	{
		// An exception here propagates, and then neither the validator nor any hook runs.
		preProcessor.process(execParam);
		ValidationOutput res = validator.validate(execParam);
		// A null result, or a status other than SUCCESS or FAILURE, runs no hook; a hook left null
		// is skipped.
		if(res != null)
		{
			//If successful
			if(onSuccessProcessor != null && StatusEnum.SUCCESS == res.getStatus())
				onSuccessProcessor.process(execParam);
			//Fail
			else if(onFailProcessor != null && StatusEnum.FAILURE == res.getStatus())
				onFailProcessor.process(execParam);
		}
		return res;
	}

}
