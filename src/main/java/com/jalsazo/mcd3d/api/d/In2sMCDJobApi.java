/*
 * Provides the services a running job calls back into: building errors, exceptions and values,
 * reporting progress and job info, and handing back intermediate and final results. Each instance
 * is bound to the In2sMCDJob passed to its constructor. The job's sync flag decides where results
 * go. In the synchronous case the final result is kept in myResult and read through getResult. In
 * the asynchronous case results are put into the job's ring buffer, and the server's event logic
 * is told through an event. Once sendFinalResult has run, isFinalResultSent makes
 * sendIntermediateResults ignore anything passed to it.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbFlashDataBlock;
import asam.d.MCDDbFlashSegment;
import asam.d.MCDDiagComPrimitive;
import asam.d.MCDError;
import asam.d.MCDException;
import asam.d.MCDJobApi;
import asam.d.MCDLogicalLink;
import asam.d.MCDResult;
import asam.d.MCDResults;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDCommunicationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDError;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDShareException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.d.mcdEvents.PrimitiveJobInfoEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.PrimitiveProgressInfoEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.PrimitiveIntermediateResultEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.PrimitiveResultEvent;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * Implementation of MCDJobApi
 * 
 * 
 */
public class In2sMCDJobApi extends In2sMCDObject implements MCDJobApi {

	private static final long serialVersionUID = 1L;

	// Input
	private In2sMCDJob myJob = null;

	// Output
	private In2sMCDResult myResult = null;
	/**
	 * Set by sendFinalResult and not cleared anywhere in this class. Once it is true, intermediate
	 * results are dropped. It is public, so code outside this class can also change it.
	 */
	public boolean isFinalResultSent = false;

	/**
	 * Construct JobApi with given Job.
	 * 
	 * @param aJob
	 * @throws MCDException
	 */
	public In2sMCDJobApi(In2sMCDJob aJob) throws MCDException {
		this.myJob = aJob;

		// Rejecting null here lets the result and event methods use myJob without further checks.
		if (aJob == null) {
			throw In2sLogger.createException(
					MCDErrorCodes.ePAR_INVALID_TYPE,
					In2sMCDErrorVendorCodes.PARAMETER_INVALID,
					"Creation of JobApi object failed due to null parameter!");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see asam.d.MCDJobApi#createError(int, java.lang.String, int,
	 * java.lang.String, int)
	 */
	public MCDError createError(int errorClass, String colorText,
			int errorInstance, String errorText, int reserved) {
		return new In2sMCDError(errorClass, errorInstance, errorText);
	}

	/**
	 * Fine grained exception creation.
	 * 
	 * @param type
	 * @param errorClass
	 * @param vendorId
	 * @param logicalLinkName
	 * @param reserved
	 * @return
	 * @throws In2sMCDParameterizationException
	 */
	public MCDException createException(int type, int errorClass, String vendorId, int logicalLinkName,
										String reserved, int volatilityInfo)
		throws In2sMCDParameterizationException {
		// Exception assembly
		switch (type) {
		// The type code picks the exception class. For example, createException(1051, c, v, n, r,
		// 0) returns an In2sMCDParameterizationException built from c, n and r. The errorClass,
		// the int argument and the reserved text go unchanged to that class's constructor.
		case 1028:
			return new In2sMCDCommunicationException(errorClass, logicalLinkName, reserved);
		case 1029:
			return new In2sMCDDatabaseException(errorClass, logicalLinkName, reserved);
		case 1051:
			return new In2sMCDParameterizationException(errorClass, logicalLinkName, reserved);
		case 1052:
			return new In2sMCDProgramViolationException(errorClass, logicalLinkName, reserved);
		case 1060:
			return new In2sMCDShareException(errorClass, logicalLinkName, reserved);
		case 1063:
			return new In2sMCDSystemException(errorClass, logicalLinkName, reserved);
		default:
			// error in call
			String message = "Creation of MCDException failed. No MCDException for the given object type found. object type: "
							 	+ type;
			// Any other type code counts as a caller error, so an exception is thrown rather than
			// returned.
			throw new In2sMCDParameterizationException(
				MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE,
				In2sMCDErrorVendorCodes.PARAMETER_UNEXPECTED_VALUE, message);
		}

	}

	public MCDValue createValue(int dataType) {
		return new In2sMCDValue(dataType);
	}

	public In2sMCDJob getActiveJob() {
		return myJob;
	}

	public int getClampState(String shortName) {
		// Not supported. The checked system exception is wrapped in a RuntimeException because
		// this method declares no checked exceptions.
		throw new RuntimeException(new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED));
	}

	public In2sMCDResult getResult() {
		// Filled only by sendFinalResult on a synchronous job. It is null before that call, and it
		// stays null for asynchronous jobs.
		return myResult;
	}

	public boolean isFinalResultSent() {
		return isFinalResultSent;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see asam.d.MCDJobApi#sendFinalResult(asam.d.MCDResult)
	 */
	public void sendFinalResult(MCDResult finalResult) {
		// The flag is set first, so intermediate results are refused from this point on, before
		// the result has been delivered.
		this.isFinalResultSent = true;
		
		// Update job resultState
		try {
			// Any failure while updating the job's execution state is swallowed, so the result is
			// still delivered below.
			myJob.myResultState.setExecutionState(25353);
		} catch (Throwable t) {}
		
		// store result in sync case, call event method in async case
		if (myJob.isExecuteSync()) {
			// The synchronous caller picks the result up through getResult. The cast expects a
			// result built by this implementation; any other type raises a ClassCastException.
			myResult = (In2sMCDResult) finalResult;
		} else {     //execute async
						
	        //Put Result into ring buffer and wait till message is requested
            myJob.putToRingBuffer((In2sMCDResult) finalResult);
			
			//Inform Server, that new result is available
			PrimitiveResultEvent event = new PrimitiveResultEvent(myJob);
			// The event only signals that data is waiting. The result itself stays in the ring
			// buffer until it is requested.
			In2sMCDServer.getInstance().getEventLogic().informHandler(event);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * asam.d.MCDJobApi#sendIntermediateResults(asam.d.MCDResults
	 * )
	 */
	public void sendIntermediateResults(MCDResults intermediateResults) {		
		// Intermediate results are only handled for asynchronous execution, and only before the
		// final result.
		try {
			//Do nothing if final result already sent or execution with synchronous paradigm
			if (!isFinalResultSent && !myJob.isExecuteSync()) {
				// Items are buffered in index order, and then one event is raised for the whole
				// batch. An empty collection still raises the event.
				long length = intermediateResults.getCount();

				for(long i=0; i < length; i++) {
					//Put Results into ring buffer and wait till messages are requested
					myJob.putToRingBuffer((In2sMCDResult) intermediateResults.getItemByIndex(i));					
				}			
			
				//Inform Server, that new result is available
				PrimitiveIntermediateResultEvent event = new PrimitiveIntermediateResultEvent(myJob);
				In2sMCDServer.getInstance().getEventLogic().informHandler(event);
			}
		} catch (MCDException e) {
			// A failure reading the count or an item is logged, not thrown. Items buffered before
			// the failure stay in the buffer, and no event is raised.
			In2sLogger.log(this, 
				           In2sLogger.LEVEL_ERROR, 
				           "Anzahl der Elemente der uebergebene Results in sendIntermediateResults konnte nicht bestimmt werden!");
		}
	}

	public void setJobInfo(MCDLogicalLink logicalLink, MCDDiagComPrimitive job,
			String jobInfo) throws In2sMCDParameterizationException {
		// The link is only checked for null. The job must be this implementation's job type, and
		// the info is stored on the job before the event is sent.
		if (logicalLink == null) {
			throw new In2sMCDParameterizationException(
					MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE,
					In2sMCDErrorVendorCodes.PARAMETER_INVALID,
					"Given LogicalLink is null.");
		}

		if (job instanceof In2sMCDJob) {
			((In2sMCDJob) job).setJobInfo(jobInfo);
		} else {
			throw new In2sMCDParameterizationException(
					MCDErrorCodes.ePAR_INVALID_TYPE,
					In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE,
					"Param MCDDiagComPrimitive must be a job.");
		}		

	    //Inform Server, that new job info is available
		PrimitiveJobInfoEvent event = new PrimitiveJobInfoEvent((In2sMCDJob) job, jobInfo);
		In2sMCDServer.getInstance().getEventLogic().informHandler(event);
	}

	public void setJobInfoAsUnicodeString(MCDLogicalLink logicalLink,
			MCDDiagComPrimitive job, String jobInfo) {
		throw new RuntimeException(new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED));
	}

	public void setProgress(MCDLogicalLink logicalLink, MCDDiagComPrimitive job,
			short progress) throws In2sMCDParameterizationException {
		// Same checks and order as setJobInfo. The progress is stored on the job first, so
		// handlers that read the job after the event see the new value.
		if (logicalLink == null) {
			throw new In2sMCDParameterizationException(
					MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE,
					In2sMCDErrorVendorCodes.PARAMETER_INVALID,
					"Given LogicalLink is null.");
		}

		if (job instanceof In2sMCDJob) {
			((In2sMCDJob) job).setProgress(progress);
		} else {
			throw new In2sMCDParameterizationException(
					MCDErrorCodes.ePAR_INVALID_TYPE,
					In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE,
					"Param MCDDiagComPrimitive must be a job.");
		}	

		//Inform Server, that progress info is available
		PrimitiveProgressInfoEvent event = new PrimitiveProgressInfoEvent((In2sMCDJob) job, progress);
		In2sMCDServer.getInstance().getEventLogic().informHandler(event);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * asam.d.MCDJobApi#startDownloadDataBlock(asam.d.MCDLogicalLink,
	 * asam.d.MCDDbFlashDataBlock)
	 */
	public void startDownloadDataBlock(MCDLogicalLink logicalLink,
			MCDDbFlashDataBlock DbDataBlock) throws In2sMCDSystemException {
		// feature not implemented
		throw new In2sMCDSystemException(
				MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
						In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * asam.d.MCDJobApi#startDownloadSegment(asam.d.MCDLogicalLink,
	 * asam.d.MCDDbFlashDataBlock, asam.d.MCDDbFlashSegment)
	 */
	public void startDownloadSegment(MCDLogicalLink logicalLink,
			MCDDbFlashDataBlock DbDataBlock, MCDDbFlashSegment DbSegment)
			throws In2sMCDSystemException {
		// feature not implemented
		throw new In2sMCDSystemException(
				MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
						In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
	}

	public int getObjectType() {
		return MCDObjectType.eMCDJOBAPI;
	}

	/**
	 * The release methods do nothing; the objects are left to garbage collection.
	 */
	public void releaseError(MCDError Error) {

	}

	public void releaseException(MCDException Exception) {

	}

	public void releaseValue(MCDValue Value) {

	}
}
