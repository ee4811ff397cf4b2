package com.jalsazo.otx2java.validation.validator.api;

import com.jalsazo.otx2java.validation.dto.ExecutionIOParam;
import com.jalsazo.otx2java.validation.dto.ValidationOutput;
import com.jalsazo.otx2java.validation.exception.ValidatorException;

import java.io.Serializable;

/**
 * Extends Serializable, so every non-static, non-transient field of an implementation must itself
 * be serializable. The loggers here are static and so are not serialized.
 */
public interface IValidator extends Serializable
{

	/**
	 * The method takes input and validates it according to defined criteria and returns the ValidationOutput <br/>
	 * It can be single validation or a chain of validators
	 * 
	 * @param execIOParam
	 * @return ValidationOutput
	 * @throws ValidatorException
	 */
	ValidationOutput validate(ExecutionIOParam execIOParam) throws ValidatorException;

}
