package com.quaterio.otx.common.adapter.job;

import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagCom.OtxParameterContainer;
import com.quaterio.otx.common.value.values.diagCom.OtxResult;
import com.quaterio.otx.common.value.values.quantity.OtxQuantity;

/**
 * The JobAdapter is adapter to handle results and progress notification of OTX jobs.
 */
public interface JobAdapter {

	/**
	 * Adds a branch with an index value in the container
	 */
	public void addBranchByIndex(OtxParameterContainer container, OtxParameterContainer id, OtxString index);
	
	/**
	 * Adds a branch with a name value in the container
	 */
	public void addBranchByName(OtxParameterContainer container, OtxParameterContainer id, OtxString name);
	
	/**
	 * Adds a branch with an OtxQuantity value in the container
	 */
	public void addBranchByValue(OtxParameterContainer container, OtxQuantity value);
	
	/**
	 * Adds an element to the container
	 */
	public void addElement(OtxParameterContainer container, OtxParameterContainer element);

	/**
	 * Adds environment data for the passed DTC
	 */
	public void addEnvDataByDtc(OtxParameterContainer container, OtxNumeric dtc);

	/**
	 * Sends the final result object
	 */
	public void sendFinalResult(OtxResult result);

	/**
	 * Sends an intermediate result object
	 */
	public void sendIntermediateResult(OtxResult result);
	
	/**
	 * Sets the job info string
	 */
	public void setJobInfo(OtxString info);

	/**
	 * Sets the progress info
	 */
	public void setProgressInfo(OtxInteger progress);	
}
