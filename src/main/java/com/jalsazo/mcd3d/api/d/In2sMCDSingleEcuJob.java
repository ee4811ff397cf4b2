package com.jalsazo.mcd3d.api.d;

import asam.d.MCDError;
import asam.d.MCDException;
import asam.d.MCDLogicalLink;
import asam.d.MCDRequestParameters;
import asam.d.MCDResult;
import asam.d.MCDSingleEcuJob;
import asam.job.SingleEcuJobTemplate;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDError;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.d.mcdEvents.PrimitiveErrorEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.PrimitiveTerminatedEvent;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * Implementation of the interface {@link MCDSingleEcuJob} of the API - mcd_d.jar
 */
public class In2sMCDSingleEcuJob extends In2sMCDJob implements MCDSingleEcuJob {
	  
	private static final long serialVersionUID = 1L;
	/**
	 * Read once when the class is loaded, so In2sMCDServer.getInstance() must be usable at that
	 * point. Later changes to the flag have no effect.
	 */
	private static final boolean 	DISPOSE_JAVA_JOB = In2sMCDServer.getInstance().parseEnvironmentFlag("DISPOSE_JAVA_JOB");
	private volatile boolean canceled = false; //Set by cancelJob(); ends the waiting loop in execute()
	private volatile SJobExecuter currentExecuter; //Executer of the run that execute() is currently waiting for

	public class SJobExecuter implements Runnable {
		
		public MCDRequestParameters params; //the Parameters of the Request
		public MCDLogicalLink ll;
		public In2sMCDSingleEcuJob job;
		public SingleEcuJobTemplate sjob;
		
		public SJobExecuter(MCDRequestParameters params, MCDLogicalLink link, In2sMCDSingleEcuJob job, SingleEcuJobTemplate template) {
			this.params = params;
			this.ll = link;
			this.job = job;
			this.sjob = template;
		}
		
		/**
		 * cancelJob is called even after the job throws. This is what ends the wait loop in
		 * execute() in the normal case.
		 */
		public void run() {
			try {
				// jobApi is the outer instance's field and is read when the thread runs, so
				// execute() assigns it before starting the thread.
				sjob.execute(this.params, jobApi, this.ll, this.job);
			} catch(Throwable t) {
				t.printStackTrace();
			}
			if (this.job.currentExecuter == this) this.job.cancelJob();
		}
		
	}
	
	
	public In2sMCDSingleEcuJob(In2sMCDDbSingleEcuJob aParent, In2sMCDLogicalLink aLogicalLink) throws MCDException {
		super(aParent, aLogicalLink);
	}

	//@ Implementation for interface MCDSingleEcuJob  (D-API)   //

	@Override
	public void cancelJob() {
		canceled = true;
	}

	@Override
	public MCDResult execute() throws MCDException {
		// Reset so that a cancel left over from an earlier run does not end this run's wait loop
		// at once.
		canceled = false;

		try {
			myResultState.setExecutionState(25350);
		} catch (Throwable t) {
			
		}

		In2sDbProgCode myProgcode = ((In2sMCDDbSingleEcuJob) myDbObject).getProgCode(); // DbObject we want to work on

		SingleEcuJobTemplate myJob = null; // The Job Instance to execute
		MCDResult result = null;

		try  {			
			// get or create a new job-object of the correct type (java-class)
			Object myJobObject = myProgcode.getJobClassInstance(myProgcode.getJobClass()); // The Object to use
			In2sLogger.log(this, In2sLogger.LEVEL_INFO, "Created new Instance " + myJobObject);

			// If the instance is not a SingleEcuJobTemplate, nothing is executed. The state is
			// still set, disposal still runs, and null is returned.
			if (myJobObject instanceof SingleEcuJobTemplate) myJob = (SingleEcuJobTemplate) myJobObject;

		} catch (MCDException e) {
			// Single-Ecu-Job could not be found
			
			if (this.isExecuteSync()){
				myProgcode.freeJobClass();	// destroy the job-object if conditions for destruction are reached
				throw e; // throw the caught MCDException
			}
			else {
				MCDError the_error = e.getError();
				if (the_error == null) { //Really never, but just to be really sure
					the_error = new In2sMCDError(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.ODX_ELEMENT_MISSING, "Information not available in Db");
				}
				
				PrimitiveErrorEvent the_errorEvent = new PrimitiveErrorEvent(this, the_error);
				In2sMCDServer.getInstance().getEventLogic().informHandler(the_errorEvent);
				PrimitiveTerminatedEvent the_termEvent = new PrimitiveTerminatedEvent(this);
				In2sMCDServer.getInstance().getEventLogic().informHandler(the_termEvent);
				
				setState(25089);
				myProgcode.freeJobClass();	// destroy the job-object if conditions for destruction are reached
				return null;
			}
		}

		if (myJob != null) {
			// everything seems okay with the creation of the instance, so we execute the job

			try {

				this.jobApi = new In2sMCDJobApi(this);
				MCDRequestParameters params = null;
				try {
					params = this.getRequest().getRequestParameters();
				} catch (MCDException e) {
					// the job is executed without request parameters
				}
				SJobExecuter executer = new SJobExecuter(params, this.getProducerLogicalLink(), this, myJob);
				this.currentExecuter = executer;
				Thread t = new Thread(executer);
				t.start();
				
				// Polls every 10 ms. The loop ends when cancelJob() is called or when the logical
				// link's reset counter no longer matches this job's counter.
				while (!canceled) {
					Thread.sleep(10);
					//This synchronizes the resetCounters
					if (this.getResetCounter() != this.getProducerLogicalLink().getInternalLogicalLink().getResetCounter()){
						break; //if reset counter changed, job will be terminated (status does not have to be set ->no interrupt)
					}

				}
				currentExecuter = null;
				// Cleared so the flag does not end the next execute() early.
				canceled = false;
				try {
					// a worker that ended its job finishes its thread first: stopped in its exit, the
					// JVM's cleanup ends the process
					t.join(100);
					t.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
				// A synchronous run returns a result only if the job sent its final result.
				// Otherwise it returns null. An error in that result is also recorded on this
				// primitive.
				if (this.isExecuteSync()){
					
					if (this.jobApi.isFinalResultSent()){
						result = this.jobApi.getResult();
						if (result != null && result.hasError()){
							this.putError(result.getError());
						}
					}

				}
				else {
					PrimitiveTerminatedEvent the_termEvent = new PrimitiveTerminatedEvent(this);
					In2sMCDServer.getInstance().getEventLogic().informHandler(the_termEvent);
				}
				
				setState(25089);
				
				
			}
			catch (Exception e) {
				// Errors of the job execution are only printed
				setState(25089);
				e.printStackTrace();
			}
		}
		
		setState(25089);

		if (myJob == null && !this.isExecuteSync()) {
			PrimitiveTerminatedEvent the_termEvent = new PrimitiveTerminatedEvent(this);
			In2sMCDServer.getInstance().getEventLogic().informHandler(the_termEvent);
		}

		boolean bDisposeJob = DISPOSE_JAVA_JOB;
		In2sLogger.log(this, In2sLogger.LEVEL_INFO, "Disposal of SingleEcuJob is set to " + bDisposeJob);
		// With DISPOSE_JAVA_JOB set, the job class is freed after every run. Otherwise disposal is
		// left to the job loader disposer.
		if (bDisposeJob) {
			myProgcode.freeJobClass();	// destroy the job-object if conditions for destruction are reached
		}
		else {
			notifyJobLoaderDisposer();
		}
		return result;
	}

	/**
	 * The getUniqueRuntimeId() always throws a RunTimeException
	 */
	@Override
	public long getUniqueRuntimeID() {
		throw new RuntimeException(new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED));
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDSINGLEECUJOB;
	}
}
