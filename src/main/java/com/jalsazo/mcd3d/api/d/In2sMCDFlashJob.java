/*
 * Runs a flash job's loaded Java code on a worker thread and turns the outcome into a returned
 * result or into events. execute creates the job class from the database entry's program code and
 * requires a flash session, set earlier through setSession, setSessionByFlashKey or
 * setSessionByName. It then starts an FJobExecuter and polls until the canceled flag is set, by
 * cancelJob or by the worker once its template returns, or until the link's reset counter changes.
 * The worker reads the shared jobApi field, and a synchronous run reads the final result from it
 * afterwards.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbFlashSession;
import asam.d.MCDDbFlashSessions;
import asam.d.MCDError;
import asam.d.MCDException;
import asam.d.MCDFlashJob;
import asam.d.MCDLogicalLink;
import asam.d.MCDNamedObject;
import asam.d.MCDRequestParameters;
import asam.d.MCDResult;
import asam.job.FlashJobTemplate;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDError;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDShareException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.d.mcdEvents.PrimitiveTerminatedEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.PrimitiveErrorEvent;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDFlashJob extends In2sMCDJob implements MCDFlashJob{

	private static final long serialVersionUID = 1L;

	/**
	 * Read once when the class loads and shared by every instance; when true, execute frees the
	 * job class after each run, otherwise it hands the job loader to the registered disposer.
	 */
	private static final boolean DISPOSE_JAVA_JOB = In2sMCDServer.getInstance().parseEnvironmentFlag("DISPOSE_JAVA_JOB");
	
	public MCDDbFlashSession myFlashSession = null;
    /**
     * Volatile because it is set from the worker thread or a canceling caller while execute polls
     * it on another thread.
     */
    private volatile boolean canceled = false;
    private volatile FJobExecuter currentExecuter; // worker of the run that execute is waiting for
    
	public In2sMCDFlashJob(In2sMCDDbFlashJob _db, In2sMCDLogicalLink _pLL) throws MCDException {
		super(_db,_pLL);
	}
	
	public void cancelJob(){
		canceled = true;
	}
			
	public MCDResult execute() throws MCDException {
		// Cleared first so a cancel left over from before this call does not end the wait at once.
		canceled = false;
		try {
			myResultState.setExecutionState(25350);
		} catch (Throwable t) {
		}		
		In2sDbProgCode l = ((In2sMCDDbFlashJob)myDbObject).getProgCode();
		MCDResult result = null;
		Object jobo = null;
		try {
			jobo = l.getJobClassInstance(l.getJobClass());
			In2sLogger.log(this, In2sLogger.LEVEL_INFO, "Created new Instance " + jobo);
		} catch (MCDException ex) {
			// Loading failure is reported by mode: a synchronous caller gets the exception, an
			// asynchronous one gets an error event and then a terminated event; the job class is
			// freed in both cases.
			if(isExecuteSync()) {
				l.freeJobClass();
				throw ex;
			} else {
				// The exception's own error is reused when present, so the error event always
				// carries one.
				MCDError e = ex.getError();
				if(e == null)
					e = new In2sMCDError(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.ODX_ELEMENT_MISSING,
					"Could not load JobClass");
				PrimitiveErrorEvent evt = new PrimitiveErrorEvent(this, e);
				In2sMCDServer.getInstance().getEventLogic().informHandler(evt);
				PrimitiveTerminatedEvent term = new PrimitiveTerminatedEvent(this);
				In2sMCDServer.getInstance().getEventLogic().informHandler(term);
				setState(25089);				
				l.freeJobClass();
				return null;
			}
		}

		// Code that is not a FlashJobTemplate is not run. The job goes back to state 25089 and
		// returns null; an asynchronous run still sends its terminated event.
		if(jobo instanceof FlashJobTemplate){
			FlashJobTemplate fjob = (FlashJobTemplate) jobo;
			try {
				// Thrown inside the try so the catch below reports it as an exception or as
				// events, by mode.
				if(myFlashSession == null)
					throw In2sLogger.createException(MCDErrorCodes.ePAR_INCOMPLETE_PARAMETERIZATION, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, "To execute a FlashJob it's necessary to select/set a FlashSession.");				
				// A new job API for each run; the worker passes it to the template.
				jobApi  = new In2sMCDJobApi(this);
				
				MCDRequestParameters para = null;
				// If the request parameters cannot be read, the template receives null parameters.
				try {
					para = getRequest().getRequestParameters();
				} catch (MCDException e) {}
				
				currentExecuter = new FJobExecuter(para, getProducerLogicalLink(), 
						this,myFlashSession,fjob);
				Thread executer = new Thread(currentExecuter);								
				executer.start();
				// Polls every 10 ms; a mismatch between this job's reset counter and the link's,
				// such as after a link reset during the flash, also ends the wait.
				while(!canceled){
					Thread.sleep(10);
					if(getResetCounter() != getProducerLogicalLink().getInternalLogicalLink().getResetCounter())
						break;
				}
				// Cleared before the stop so a worker that finishes late no longer matches and
				// cannot cancel a later run.
				currentExecuter = null;
				canceled =false;
				try{
					// Lets a worker that ended its template finish its thread (stopped in its exit, the
					// JVM's cleanup ends the process), then stops one still running after a cancel or
					// reset. The worker rethrows ThreadDeath so the stop is not absorbed.
					executer.join(100);
					executer.stop();
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				if(isExecuteSync()){
					// A synchronous run returns a result only when the template sent a final
					// result, otherwise null; an error inside that result is added to this job's
					// errors.
					if(jobApi.isFinalResultSent()){
						result = jobApi.getResult();
						if(result != null && result.hasError()){
							putError(result.getError());
						}
					}		
				}else{
					PrimitiveTerminatedEvent evt = new PrimitiveTerminatedEvent(this);
					In2sMCDServer.getInstance().getEventLogic().informHandler(evt);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Only a missing session is reported here, with the same split as a loading
				// failure; any other exception, including an interrupt during the wait, is just
				// printed and the method goes on to the idle state and disposal below.
				if (myFlashSession == null && e instanceof MCDException) {
					setState(25089);
					l.freeJobClass();
					if (isExecuteSync())
						throw (MCDException) e;
					MCDError err = ((MCDException) e).getError();
					if (err == null)
						err = new In2sMCDError(MCDErrorCodes.ePAR_INCOMPLETE_PARAMETERIZATION, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
						"To execute a FlashJob it's necessary to select/set a FlashSession.");
					PrimitiveErrorEvent errEvt = new PrimitiveErrorEvent(this, err);
					In2sMCDServer.getInstance().getEventLogic().informHandler(errEvt);
					PrimitiveTerminatedEvent term = new PrimitiveTerminatedEvent(this);
					In2sMCDServer.getInstance().getEventLogic().informHandler(term);
					return null;
				}
			}
		} else if (!isExecuteSync()) {
			PrimitiveTerminatedEvent term = new PrimitiveTerminatedEvent(this);
			In2sMCDServer.getInstance().getEventLogic().informHandler(term);
		}
		// Successful runs, non-template code and other exceptions all end here with the job back
		// in state 25089, which setSession and executeSync require.
		setState(25089);			
				
		
		boolean dispose = DISPOSE_JAVA_JOB;				
		In2sLogger.log(this, In2sLogger.LEVEL_INFO, "Disposal of flash java job is set to " + dispose);
		if(dispose)
			l.freeJobClass();	
		else
			notifyJobLoaderDisposer();
		return result;		
	}
	
	public MCDDbFlashSession getActiveSession(){
		return myFlashSession;
	}
	
	public int getObjectType() {
		return MCDObjectType.eMCDFLASHJOB;
	}
	
	
	/**
	 * This and the other repetition methods below always throw eRT_FLASHJOB_REPEATED_NOT_ALLOWED.
	 */
	public int getRepetitionState() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eRT_FLASHJOB_REPEATED_NOT_ALLOWED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
	}

	public int getRepetitionTime() throws In2sMCDSystemException{
		throw new In2sMCDSystemException(MCDErrorCodes.eRT_FLASHJOB_REPEATED_NOT_ALLOWED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
	}
	
	/**
	 * The method declares no exceptions, so the unsupported-method error is wrapped in an
	 * unchecked RuntimeException.
	 */
	public long getUniqueRuntimeID() {
		throw new RuntimeException(new In2sMCDSystemException(
				MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED));
	}
	
	public void	setRepetitionTime(int repetitionTime) throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eRT_FLASHJOB_REPEATED_NOT_ALLOWED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
	}
		
	/**
	 * Checks run in order: null session, state other than 25089 (IDLE in the error text),
	 * repetition state 26370, then lock state 515; the first failure throws and the old session
	 * stays.
	 */
	public void setSession(MCDDbFlashSession v) throws MCDException {
		if(v == null)
			throw In2sLogger.createException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "MCDDbFlashSession is null!");
	
		if(getState() != 25089){
			throw new In2sMCDProgramViolationException(
					MCDErrorCodes.eRT_NOT_ALLOWED_IN_SERVICE_STATE_PENDING, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE,
					"ComPrimitive must be in State IDLE for setSession()");
		}

		if(myRepetitionState == 26370){
			throw new In2sMCDProgramViolationException(
					MCDErrorCodes.eRT_NOT_ALLOWED_IN_SERVICE_STATE_REPEATING, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE,
					"ComPrimitive must be in repetition state eNOT_REPEATING for setSession()");
		}

		if(myProducerLogicalLink.getLockState() == 515)
			throw new In2sMCDShareException(MCDErrorCodes.eSHARE_LL_LOCKED_BY_ANOTHER_OBJECT, In2sMCDErrorVendorCodes.LINK_LOCKED_BY_OTHER);
		
		myFlashSession = v;
	}	
	
	/**
	 * Looks the session up by flash key in the link's database location; lookup errors are
	 * swallowed and reported as not found. The final setSession call still applies its state and
	 * lock checks.
	 */
	public void setSessionByFlashKey(String flashKey) throws MCDException {
		MCDDbFlashSessions dbFlashSessions = this.getProducerLogicalLink().getDbObject().getDbLocation().getDbFlashSessions();
		
		MCDNamedObject namedObject = null;
		MCDDbFlashSession matchingDbFlashSession = null;
		try {
			matchingDbFlashSession = dbFlashSessions.getDbFlashSessionByFlashKey(flashKey);
		} catch(Exception ignored) {
		}
		if(matchingDbFlashSession == null) {
			String message = "No MCDDbFlashSession found for the given flashKey: " + flashKey +". No new session set!";
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, message);
		}
		try {
			namedObject = matchingDbFlashSession.getDbFlashJob();
		} catch(Exception ignored) {
		}
		
		// A session is accepted only if it references a flash job whose short name equals this
		// job's database short name.
		if (namedObject == null || !namedObject.getShortName().equals(getDbObject().getShortName())) {
			String message = "The MCDDbFlashSession idenitified by the given flashKey: " + flashKey +" references a MCDDbFlashJob that does not fit to this MCDFlashJob. No new session set!";
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, message);
		}
			
		this.setSession(matchingDbFlashSession);		
	}

	/**
	 * Same matching rule as setSessionByFlashKey, but the session is found by its name.
	 */
	public void setSessionByName(String sessionName) throws MCDException {
		MCDDbFlashSessions dbFlashSessions = this.getProducerLogicalLink().getDbObject().getDbLocation().getDbFlashSessions();
		
		MCDNamedObject namedObject = null;
		MCDDbFlashSession matchingDbFlashSession = null;
		try {
			matchingDbFlashSession = dbFlashSessions.getItemByName(sessionName);
		} catch(Exception ignored) {
		}
		if(matchingDbFlashSession == null) {
			String message = "No MCDDbFlashSession found with the given session name: " + sessionName +". No new session set!";
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, message);
		}
		
		try {
			namedObject = matchingDbFlashSession.getDbFlashJob();
		} catch(Exception ignored) {
		}
		if (namedObject == null || !namedObject.getShortName().equals(getDbObject().getShortName())) {
			String message = "The MCDDbFlashSession idenitified by the given session name: " + sessionName +" references a MCDDbFlashJob that does not fit to this MCDFlashJob. No new session set!";
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, message);
		}
			
		this.setSession(matchingDbFlashSession);		
		
	}

	
	public void	startRepetition() throws In2sMCDSystemException{
		throw new In2sMCDSystemException(MCDErrorCodes.eRT_FLASHJOB_REPEATED_NOT_ALLOWED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
	}

	public void	stopRepetition() throws In2sMCDSystemException{
		throw new In2sMCDSystemException(MCDErrorCodes.eRT_FLASHJOB_REPEATED_NOT_ALLOWED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
	}

	public void	updateRepetitionParameters() throws In2sMCDSystemException{
		throw new In2sMCDSystemException(MCDErrorCodes.eRT_FLASHJOB_REPEATED_NOT_ALLOWED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
	}
	
	
	/**
	 * Carries one run's arguments into the worker thread; as an inner class it reads the outer
	 * jobApi field when run starts.
	 */
	public class FJobExecuter implements Runnable{

		public MCDRequestParameters params;
		public MCDLogicalLink ll;
		public In2sMCDFlashJob job;
		public MCDDbFlashSession fsession;
		public FlashJobTemplate fjob;
		
		public FJobExecuter(MCDRequestParameters params,MCDLogicalLink ll,
				In2sMCDFlashJob job,MCDDbFlashSession fsession,
				FlashJobTemplate fjob){
			this.params = params;
			this.ll = ll;
			this.job = job;
			this.fsession = fsession;
			this.fjob = fjob;
		}
		
		public void run() {
			try {
					fjob.execute(params, jobApi,ll, job,fsession);
			} catch (Throwable t) {
				t.printStackTrace();
				if (t instanceof ThreadDeath)
					throw (ThreadDeath) t;
			}
			// The identity check keeps a worker from an earlier run from ending a later run's
			// wait; a current worker ends the wait as soon as its template returns or throws.
			if (job.currentExecuter == this)
				job.cancelJob();
		}
	}
	
}
