/*
 * Rejects every job-extension call: all nine methods are void and throw an OtxException of the
 * core Exception type with one shared message. Parameter-container edits, result delivery and job
 * or progress reporting fail alike, so a job run with this adapter fails at its first such call
 * unless the exception is caught.
 */
package com.quaterio.otx.executor.api.adapter;

import com.quaterio.otx.common.adapter.job.JobAdapter;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.diagCom.OtxParameterContainer;
import com.quaterio.otx.common.value.values.diagCom.OtxResult;
import com.quaterio.otx.common.value.values.quantity.OtxQuantity;

public class UnsupportedJobAdapter implements JobAdapter {

	/**
	 * The base container is never modified, so no partial branch is left behind when this throws.
	 */
	@Override
	public void addBranchByIndex(OtxParameterContainer base,
			OtxParameterContainer substitute, OtxString branchName) {
		throw new OtxException(CoreTypes.Exception, "Job Extensions are not supported");
	}

	@Override
	public void addBranchByName(OtxParameterContainer base,
			OtxParameterContainer substitute, OtxString branchName) {
		throw new OtxException(CoreTypes.Exception, "Job Extensions are not supported");
	}

	@Override
	public void addBranchByValue(OtxParameterContainer parameters,
			OtxQuantity nativeValue) {
		throw new OtxException(CoreTypes.Exception, "Job Extensions are not supported");
	}

	@Override
	public void addElement(OtxParameterContainer base,
			OtxParameterContainer substitute) {
		throw new OtxException(CoreTypes.Exception, "Job Extensions are not supported");
	}

	@Override
	public void addEnvDataByDtc(OtxParameterContainer parameters,
			OtxNumeric dtcCode) {
		throw new OtxException(CoreTypes.Exception, "Job Extensions are not supported");
	}

	/**
	 * The final result is not delivered anywhere, and the OtxResult passed in is not touched
	 * before the throw.
	 */
	@Override
	public void sendFinalResult(OtxResult result) {
		throw new OtxException(CoreTypes.Exception, "Job Extensions are not supported");

	}

	@Override
	public void sendIntermediateResult(OtxResult result) {
		throw new OtxException(CoreTypes.Exception, "Job Extensions are not supported");
	}

	@Override
	public void setJobInfo(OtxString jobInformation) {
		throw new OtxException(CoreTypes.Exception, "Job Extensions are not supported");
	}

	/**
	 * Progress reporting throws too rather than being ignored, so even purely informational calls
	 * are not harmless here.
	 */
	@Override
	public void setProgressInfo(OtxInteger progressInformation) {
		throw new OtxException(CoreTypes.Exception, "Job Extensions are not supported");
	}

}
