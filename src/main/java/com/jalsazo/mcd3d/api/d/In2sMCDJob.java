/*
 * Common base for jobs: executeSync checks that the job and its logical link allow a synchronous
 * run, moves the job out of idle and calls the subclass's execute on the calling thread. cancel
 * runs the inherited cancel, then the subclass's cancelJob. The class also keeps a progress value
 * limited to 0-100, a non-null job info text and an optional disposer for the job loader.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDException;
import asam.d.MCDJob;
import asam.d.MCDResult;
import asam.d.MCDResults;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDError;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDShareException;
import com.jalsazo.mcd3d.api.utils.JobLoader;
import com.jalsazo.mcd3d.api.utils.JobLoaderDisposer;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public abstract class In2sMCDJob extends In2sMCDDataPrimitive implements MCDJob {

	private static final long serialVersionUID = 1L;
	/**
	 * Set by registerJobloaderDisposer; while null, notifyJobLoaderDisposer does nothing.
	 */
	public JobLoaderDisposer jobLoaderDisposer;
	private short myProgress = 0;
	private String myJobInfo = "";
	/**
	 * Filled in by subclasses; the flash job creates one per run and reads its final result
	 * afterwards.
	 */
	public In2sMCDJobApi  jobApi = null;

	public In2sMCDJob(In2sMCDDbJob _db, In2sMCDLogicalLink _pLL) throws MCDException {
		super(_db,_pLL);
	}	
	
	@Override
	public void cancel() throws In2sMCDProgramViolationException 
	{
		super.cancel();
		cancelJob();
	}

	


	@Override
	public MCDResult createResult(int resultState, int errorCode, String errorText, int vendorErrorCode, String vendorErrorText, int errorType) throws MCDException {
		// The error comes from errorCode, vendorErrorCode and vendorErrorText; the result takes
		// the database object's short name and a new responses object bound to this job.
		In2sMCDError error = new In2sMCDError(errorCode, vendorErrorCode, vendorErrorText);
		In2sMCDJobResponses resp = new In2sMCDJobResponses(this);
		return new In2sMCDResult(this,resultState,getDbObject().getShortName(),resp,error);
	}

	
	@Override
	public MCDResults createResultCollection() {
		return new In2sMCDResults(this);
	}

	@Override
	synchronized public MCDResult executeSync() throws MCDException {
		
		// Returns null without any checks or execution when both conditions fail.
		if(!In2sMCDServer.isbValid()&& !In2sMCDSystemConfiguration.getInstance().isVersion())
			return null;		

		checkJobParamsReadyForExec();
		isSyncExecute = true;
		// Checks and the state change run under the link's monitor; execute runs after that lock
		// is released but still under this job's monitor, so a second executeSync on the same job
		// waits.
		synchronized(myProducerLogicalLink) {
			if(!myProducerLogicalLink.isValid())
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
						"The LogicalLink for this MCDJob was removed. The MCDJob will not be executed!");

			// The first failing check throws with the state unchanged: link removed, not idle
			// (25089), link offline, runtime mode 26882, repetition state 26370, lock state 515.
			if(getState() != 25089)
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_SERVICE_STATE_PENDING, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "ComPrimitive must be in State IDLE for executeSync()");

			if(!myProducerLogicalLink.isAtLeastOnline())
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_SERVICE_EXECUTION_FAILED, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "You have to call MCDLogicalLink.open() and MCDLogicalLink.gotoOnline() before MCDJob.executeSync()");

			if(myRuntimeMode == 26882)
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INVALID_RUNTIME_MODE, In2sMCDErrorVendorCodes.CYCLIC_MODE_NOT_ALLOWED);

			if(myRepetitionState == 26370)
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_SERVICE_STATE_REPEATING, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "Synchronous Execution of this job failed. Invalid repetition " +
						"state for a job: eREPEATING.");

			if(myProducerLogicalLink.getLockState() == 515)
				throw new In2sMCDShareException(MCDErrorCodes.eSHARE_LL_LOCKED_BY_ANOTHER_OBJECT, In2sMCDErrorVendorCodes.LINK_LOCKED_BY_OTHER);				

			setResetCounter();
			setState(25090);			
			
		}
		// A new error list for each run, so an earlier run's errors are not carried over.
		myErrors = new In2sMCDErrors();
		return execute();
	}

	public abstract MCDResult execute() throws MCDException;
	
	public void checkJobParamsReadyForExec(){		
	}
	
	public abstract void cancelJob();
	
	public String getJobInfo() {
		return myJobInfo;
	}
	
	
	/**
	 * The loader comes from the database job's program code; a failure is logged and rethrown.
	 */
	public JobLoader getJobLoader() throws In2sMCDDatabaseException{
		try {
			return ((In2sMCDDbJob) this.myDbObject).getProgCode().getJobLoader();
		} catch (MCDException e) {
			In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "In2sDbProgCode is null, therefore failed to get the JobLoader");
			throw e;
		}		
	}
	
	public short getProgress() {
		return myProgress;
	}
	
	
	public void notifyJobLoaderDisposer() throws In2sMCDDatabaseException{
		if(jobLoaderDisposer != null)
			jobLoaderDisposer.dispose(getJobLoader());
	}
			
	public void registerJobloaderDisposer(JobLoaderDisposer d){
		jobLoaderDisposer = d;
	}
	
	@Override
	public void releaseResult(MCDResult result){		
	}
	
	
	public void setJobInfo(String v) throws In2sMCDParameterizationException {
		if(v == null)
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "The job info must not be null.");
		myJobInfo = v;
	}
	
	

	
	public void setProgress(short v) throws In2sMCDParameterizationException {
		// The range is inclusive: 0 and 100 are accepted, while -1 or 101 throws and the old
		// progress stays.
		if((v < 0) || (v > 100))
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE, "Only progress between 0-100 are possible.");
		myProgress = v;
	}
}
