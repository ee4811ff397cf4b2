/*
 * Hook that ValidatorHandler runs before its validator; throwing ValidatorException ends the call
 * before any validation happens.
 */
package com.jalsazo.otx2java.validation.validator.api;

import com.jalsazo.otx2java.validation.dto.ExecutionIOParam;
import com.jalsazo.otx2java.validation.exception.ValidatorException;

public interface IPreProcessor
{
	void process(ExecutionIOParam execParam) throws ValidatorException;

}
