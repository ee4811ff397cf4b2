/*
 * Hook that ValidatorHandler calls after a SUCCESS result; both OnSuccess classes use it to store
 * lookups in the shared parameters.
 */
package com.jalsazo.otx2java.validation.validator.api;

import com.jalsazo.otx2java.validation.dto.ExecutionIOParam;
import com.jalsazo.otx2java.validation.exception.ValidatorException;

public interface ISuccessProcessor
{
	void process(ExecutionIOParam execParam) throws ValidatorException;

}
