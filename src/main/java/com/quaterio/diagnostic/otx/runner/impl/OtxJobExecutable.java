package com.quaterio.diagnostic.otx.runner.impl;

import com.quaterio.otx.executor.api.ParameterChangedListener;
import com.quaterio.otx.executor.api.data.OtxParameter;

import java.util.List;

/**
 * ProcedureExecutionHandler calls supplyParameters and attachParameterChangedListener before
 * executeProcedure, so the run sees both.
 */
public interface OtxJobExecutable {

	/**
	 * @param namespace namespace of the procedure to be executed
	 * @param procedure procedure name to be executed
	 * @return result list of out parameter containing outputs of the procedure.
	 */
	public List<OtxParameter> executeProcedure(String namespace, String procedure);

	/**
	 * @param listener listener which is triggered in case parameter change events
	 */
	public void attachParameterChangedListener(ParameterChangedListener listener);

	/**
	 * @param parameters parameter list to be passed for procedure execution
	 */
	public void supplyParameters(final List<OtxParameter> parameters);

}
