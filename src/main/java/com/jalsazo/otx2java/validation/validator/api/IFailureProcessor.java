/*
 * Hook that ValidatorHandler calls with the shared execution parameters when its validator reports
 * FAILURE.
 */
package com.jalsazo.otx2java.validation.validator.api;

import com.jalsazo.otx2java.validation.dto.ExecutionIOParam;

public interface IFailureProcessor
{
	void	process(ExecutionIOParam execParam);
	
}
