/*
 * Runs the shared life cycle of a diagnostic communication primitive: it builds a request from the
 * database object, queues itself on the logical link's instruction queue and turns raw response
 * PDUs into results. executeSync checks the primitive and link state, fills system parameters and
 * queues the primitive. It then blocks on this object's monitor until notifySyncFinished or a
 * cancel wakes it. While it waits, putResult gathers the delivered results into myTmpResult, and
 * findAndCreateResponse matches each PDU against the database responses in order. cancelUnchecked
 * takes the primitive out of whichever queue holds it, and the createResult and executeSimulation
 * methods feed bytes straight into the same matching path. Most setters and executeSync require
 * the state IDLE.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDAccessKey;
import asam.d.MCDDbDiagComPrimitive;
import asam.d.MCDDbRequest;
import asam.d.MCDDbResponse;
import asam.d.MCDDbResponses;
import asam.d.MCDDiagComPrimitive;
import asam.d.MCDError;
import asam.d.MCDErrors;
import asam.d.MCDEventHandler;
import asam.d.MCDException;
import asam.d.MCDObject;
import asam.d.MCDRequest;
import asam.d.MCDRequestParameter;
import asam.d.MCDRequestParameters;
import asam.d.MCDResult;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDError;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDShareException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.d.mcdEvents.PrimitiveCanceledDuringExecutionEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.PrimitiveCanceledFromQueueEvent;
import com.jalsazo.mcd3d.pduApi220.PduApi;
import com.jalsazo.mcd3d.pduApi220.PduCopCtrlData;
import com.jalsazo.mcd3d.pduApi220.PduFlagData;
import com.jalsazo.mcd3d.pduApi220.PduHandle;

import lombok.SneakyThrows;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Stack;
import java.util.Vector;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * This Class represents the base functionality which applies to all derived communication primitives.
 */
public abstract class In2sMCDDiagComPrimitive extends In2sMCDObject implements MCDDiagComPrimitive{

    private static final long serialVersionUID = 1L;

    /**
     * Raised by incRequestCounter and set back to 0 by resetRequestCounter.
     */
    public int myRequestCounter = 0;
    /**
     * executeSync sets this to true before queuing, so the first putResult replaces myTmpResult
     * and later calls append to it.
     */
    public boolean isFirstResult = true;
    /**
     * Result handed back by executeSync; placeholders from executeSync, cancelUnchecked and
     * executeSimulation are replaced or extended by putResult and createResult.
     */
    public In2sMCDResult myTmpResult = null;
    /**
     * executeSync replaces this with an empty collection just before queuing, so it only holds
     * errors from the latest run plus any added by putError afterwards.
     */
    public In2sMCDErrors myErrors = null;
    /**
     * setState only ever writes IDLE (25089) or PENDING (25090) here; cancelUnchecked also forces
     * IDLE unless the state is PENDING.
     */
    public int myState = 25089; // IDLE
    /**
     * setState(IDLE) resets this handle with init(); cancelUnchecked only calls the D-PDU API
     * cancel when its long value is not 0xFFFFFFFFL.
     */
    public PduHandle hCop = new PduHandle(); // handle of the ComPrimitive in the D-PDU API
    /**
     * Counts changes into PENDING, read and written under mutex.
     */
    public long myPendingCounter = 0;
    /**
     * Snapshot of the internal logical link's reset counter, taken by setResetCounter.
     */
    private int myResetCounter = 0;
    /**
     * When true, findAndCreateResponse builds responses with the constructor that takes no access
     * key.
     */
    public boolean isVarIdentSubDiagCom = false;
    private boolean isSuccessfullySend = false;
    private boolean isRepetitionCycleFinished = false;
    /**
     * cancelUnchecked reads this when the primitive is not repeating, to decide whether the D-PDU
     * API must be told to cancel it.
     */
    private boolean isInPDUAPIQueue = false;
    /**
     * executeSync rejects runtime mode 26882 with the vendor code CYCLIC_MODE_NOT_ALLOWED.
     */
    public int myRuntimeMode = 26881;
    /**
     * setSendFunctional requires 26369; executeSync rejects 26370 as already repeating, and
     * cancelUnchecked stops the repetition thread in that state.
     */
    public int myRepetitionState = 26369; // not repeating
    public int myRepetitionMode = 26113;

    public In2sMCDLogicalLink myProducerLogicalLink = null;
    /**
     * cancelUnchecked only builds a canceled result for a waiting caller when this is true.
     */
    public boolean isSyncExecute = true;
    public Hashtable myParamTable = null;
    public MCDRequest myRequest = null;
    /**
     * Changed only through setSendFunctional, which requires IDLE and not repeating.
     */
    public boolean bSendFunctional = false;
    /**
     * Cleared by delete; delete refuses a second call once this is false.
     */
    public boolean isValid = true;

    public In2sMCDDbDiagComPrimitive myDbObject;

    /**
     * Lock for myPendingCounter only.
     */
    public Object mutex = new Object();

	/**
	 * Outermost lock taken by executeSync while it checks state and queues; the setter can swap
	 * it, so callers that lock it must fetch it through the getter each time.
	 */
	public Object mutexSendSuccessfull = new Object();

    /**
     * A new control-data object built from the database object's values;
     * setSuppressResponseInTxFlag replaces its TxFlag.
     */
    public PduCopCtrlData myCopData = null;

    /**
     * The database control data must not be null, since its getters are called without a check. A
     * job gets a job request; otherwise a primitive with zero send cycles but some receive cycles
     * gets a response-only request, and every other primitive needs an In2sMCDDbRequest or the
     * constructor throws a program violation.
     */
    public In2sMCDDiagComPrimitive(In2sMCDDbDiagComPrimitive dbDiagComPrimitive, In2sMCDLogicalLink prodLogLink)
    throws MCDException {
    	
    	myErrors = new In2sMCDErrors();

        myProducerLogicalLink = prodLogLink;
        myDbObject = dbDiagComPrimitive;
        // copy data from dbObject
        PduCopCtrlData dbPduCopCtrlData = dbDiagComPrimitive.myCopData;
        myCopData = new PduCopCtrlData(
                            dbPduCopCtrlData.getTime(),
                            dbPduCopCtrlData.getNumSendCycles(),
                            dbPduCopCtrlData.getNumReceiveCycles(),
                            dbPduCopCtrlData.getTempParamUpdate(),
                            dbPduCopCtrlData.getTxFlag(),
                            dbPduCopCtrlData.getNumPossibleExpectedResponses(),
                            dbPduCopCtrlData.getpExpectedResponseArray());
        // An MCDException from getDbRequest is swallowed, which leaves mcdDbRequest null.
        if(dbDiagComPrimitive instanceof In2sMCDDbJob){
            // JOB
            MCDDbRequest mcdDbRequest = null;
            try {
                mcdDbRequest = ((In2sMCDDbJob)dbDiagComPrimitive).getDbRequest();
               
            }
            catch(MCDException pe) {
               }
           
            
            // Only a non-null request of the wrong type throws; a null request passes the check
            // and goes into the job request constructor, because casting null succeeds.
            if (mcdDbRequest != null && !(mcdDbRequest instanceof In2sMCDDbJobRequest)){
               
                    throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
            }
            myRequest = new In2sMCDJobRequest((In2sMCDDbJobRequest)mcdDbRequest);
        }
        else
        {
            // DIAG_SERVICE or VIA SUB_DIAG_COM
            if (myCopData != null && myCopData.getNumSendCycles() == 0 && myCopData.getNumReceiveCycles() != 0){
                // response only communication
                myRequest = new In2sMCDRequest(this);
            }
            else
            {
                MCDDbRequest dbRequest = dbDiagComPrimitive.getDbRequest();
                if(!(dbRequest instanceof In2sMCDDbRequest)){
                    // type-check
                    throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
                }
                else {
                    myRequest = new In2sMCDRequest(this, (In2sMCDDbRequest)dbRequest);
                }
            }
        }
    }

    /**
     * Parses the pdu_data (response from VCI-Layer) and creates the response of the first
     * database response that accepts it.
     * @param diagServ
     * @param pdu_data
     * @return
     */
    private In2sMCDResponse findAndCreateResponse( In2sMCDDiagComPrimitive diagServ, byte[] pdu_data ){
    	
        // The PDU is tried against each database response in the order getItemByIndex gives, and
        // the first response object that builds without an MCDException wins. If none builds, an
        // error response carrying a hex dump of the bytes is returned. Any other exception gives
        // an error response, or null if even that fails.
        In2sMCDResponse resp = null;
        try{
            if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_INFO)){
                In2sLogger.log(this, In2sLogger.LEVEL_INFO, "Hole moegliche Responses...");
            }
            // an empty pdu_data is no error for a no-operation primitive
            if(pdu_data == null || pdu_data.length < 1){
            	In2sMCDError ERROR = null;
            	
            	if(!(diagServ.getDbObject().isNoOperation())){
            		
                    if(diagServ instanceof In2sMCDDataPrimitive){
                        ((In2sMCDDataPrimitive)diagServ).getIn2sResultState().setExecutionState(25352);
                    }
                	ERROR = new In2sMCDError(MCDErrorCodes.eRT_INVALID_RESPONSE, In2sMCDErrorVendorCodes.RESPONSE_CREATION_FAILED,
                			"No response PDU received from VCI-Layer.");
                	
                }
            	
                return new In2sMCDResponse(this, null, pdu_data, ERROR);
               
            }
            MCDDbResponses responses = diagServ.getDbObject().getDbResponses();
            long anzahlResponses = responses.getCount();
            // Only an In2sMCDAccessKey is passed on to response parsing; any other key type
            // becomes null.
            MCDAccessKey mcdAK = getProducerLogicalLink().getDbObject().getDbLocation().getAccessKey();
            In2sMCDAccessKey in2sAK = null;
            if(mcdAK instanceof In2sMCDAccessKey){
                in2sAK = (In2sMCDAccessKey)mcdAK;
            }
            for(long counter = 0; counter < anzahlResponses; counter++){
                MCDDbResponse dbResp = responses.getItemByIndex(counter);
                // Database responses of another implementation type are skipped without logging.
                if(dbResp instanceof In2sMCDDbResponse){
                    // type-check: only use MCDResponse-instances from the Server
                    if( In2sLogger.isLevelEnabled(In2sLogger.LEVEL_INFO)) {
                        In2sLogger.log(this, In2sLogger.LEVEL_INFO, "Response" + counter + ": "+ ((In2sMCDDbResponse)dbResp).getShortName());
                    }
                    try{
                    	if(!isVarIdentSubDiagCom){
                    		resp = new In2sMCDResponse(this, (In2sMCDDbResponse)dbResp, pdu_data, in2sAK, null);
                    	}else{
                    		resp = new In2sMCDResponse(this, (In2sMCDDbResponse)dbResp, pdu_data, null);
                    	}
                    } 
                    catch (MCDException e) {
                    	if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE)){
                            String vendorError = e.getError().getVendorCodeDescription();
                            String shortName = myDbObject.getShortName();
                            vendorError = vendorError + " DiagService: " + shortName;
                            In2sLogger.log(this, In2sLogger.LEVEL_TRACE, e.getError().getCodeDescription()+ "; " + vendorError);
                        }
                        // this response does not fit, try the next one
                        continue;
                    }// end try-catch
                    // set state
                    if(diagServ instanceof In2sMCDDataPrimitive)
                        if (resp.getDbObject().getResponseType() == 28418
                                || resp.getDbObject().getResponseType() == 28419)
                        ((In2sMCDDataPrimitive)diagServ).getIn2sResultState().setExecutionState(25355);
                    if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_INFO)){
                        In2sLogger.log(this, In2sLogger.LEVEL_INFO, "Passende Response: " + ((In2sMCDDbResponse)dbResp).getShortName());
                    }
                    // Stopping here keeps the first match; later database responses are never
                    // tried, even if they would also fit.
                    break; // exit loop
                }
            }//end for
            // if match fails... create default::response
            
            if(resp == null){
                // The missing-match log entry is skipped only when the link's location has the
                // short name "#RT_GEN_Monitoring".
                if (! "#RT_GEN_Monitoring".equals(((In2sMCDDbLocation) getProducerLogicalLink().getDbObject().getDbLocation()).getShortName()))
                	{
                	In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "No Suitable Response !!!(Error)");
                	 }
            	
                try {
                    if(diagServ instanceof In2sMCDDataPrimitive){
                        ((In2sMCDDataPrimitive)diagServ).getIn2sResultState().setExecutionState(25352);
                    }
                    // The mask & 0xff keeps negative bytes at two digits, for example bytes {0x7F,
                    // (byte)0xFF} give "Response from ECU is 7f ff".
                    String unexpError_text = "Response from ECU is";
                    for(int i = 0; i < pdu_data.length; i++){
                        unexpError_text += " " + String.format("%02x", pdu_data[i] & 0xff);
                    }
                    return new In2sMCDResponse(this, null, pdu_data, new In2sMCDError(MCDErrorCodes.eRT_INVALID_RESPONSE, In2sMCDErrorVendorCodes.RESPONSE_NO_MATCH, unexpError_text));
                }
                catch(Exception e){
                    In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Error while creating default response!", new Object[]{e});
                    return resp;
                }
            }
            return resp;
        }
        catch(Exception t){
            try {
                if(diagServ instanceof In2sMCDDataPrimitive){
                    ((In2sMCDDataPrimitive)diagServ).getIn2sResultState().setExecutionState(25352);
                }
                resp = new In2sMCDResponse(this, null,pdu_data, new In2sMCDError(MCDErrorCodes.eRT_INVALID_RESPONSE, In2sMCDErrorVendorCodes.RESPONSE_CREATION_FAILED));
            }
            catch(Exception e){
                In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Exception occured during creation of response-object: ", new Object[]{e});
            }
        }
        return resp;
    }
    /**
     * Searches a request parameter by its short name, also inside of structured parameters.
     * @param reqParams
     * @param paramName
     * @return
     */
    private MCDRequestParameter getParamFromRequest(MCDRequestParameters reqParams, String paramName) {
        try
        {
            //try a direct parameter 
            long counter = 0;
            while( counter < reqParams.getCount())
            {
                MCDRequestParameter reqParam = reqParams.getItemByIndex(counter);
                if ( reqParam.getDbObject().getShortName().equals( paramName ) )
                {
                    return reqParam;
                }
                MCDRequestParameters reqParams2 = reqParam.getParameters();
                if (reqParams2 != null && reqParams2.getCount() > 0) {
                    MCDRequestParameter found = getParamFromRequest(reqParams2, paramName);
                    if (found != null) {
                        return found;
                    }
                }
                counter++;
            }
        }
        catch(Exception activationEx)
        {
            // only MCDExceptions are swallowed
            if (activationEx instanceof RuntimeException) {
                throw (RuntimeException) activationEx;
            }
        }
        return null;
    }

    // ******* BEGIN MCDDiagComPrimitive-Interface Implementation  ****************

    /**
     * @see MCDObject#getDbObject()
     */
	@Override
	@SneakyThrows
	public MCDDbDiagComPrimitive getDbObject() {
		// @SneakyThrows lets the checked program-violation exception leave this method even though
		// none is declared.
		In2sMCDDbDiagComPrimitive dbObject = myDbObject;
		if(dbObject == null){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
			"The DbDiagComPrimitive object could not be determined.");
		}
		return dbObject;
	}

	/**
     * @see MCDObject#delete()
     */
	public synchronized void delete() throws In2sMCDProgramViolationException {
        // Deletion only marks the primitive invalid; it needs a valid primitive in IDLE, and a
        // second call throws.
        if(!isValid()){
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID, "Can't delete DiagComPrimitive: "+ getDbObject().getShortName() + " . It's allready deleted.");
        }
        if (this.getState() != 25089) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_SERVICE_STATE_PENDING, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "Can't delete DiagComPrimitive: " + getDbObject().getShortName() + ". It's not in State IDLE");
        }
        setValid(false);
    }

	/**
     * @see MCDObject#getParent()
     */
	@Override
	public MCDObject getParent() {
		// The producing logical link serves as the parent.
		return getProducerLogicalLink();
	}

	/**
     * @see MCDDiagComPrimitive#getErrors()
     */
	@Override
	public MCDErrors getErrors() {
        return myErrors;
    }

	/**
     * @see MCDDiagComPrimitive#executeSync()
     */
	@Override
	public synchronized MCDResult executeSync() throws MCDException {
	    // If neither the server nor the configuration check passes, the method returns null
	    // without queuing anything. Otherwise it locks mutexSendSuccessfull and then the link to
	    // check state and queue itself. It then waits on this object's monitor, which the
	    // synchronized method holds, and returns myTmpResult as filled by putResult or
	    // cancelUnchecked.
	    if (In2sMCDServer.isbValid() || In2sMCDSystemConfiguration.getInstance().isVersion()) {

    		// Subclass hook, run before any lock is taken.
    		checkParamsReadyForExec();
    		isSyncExecute = true;
    		// Lets the first incoming result replace the placeholder created below.
    		isFirstResult = true; // für mehrere Antworten auf eine PDU
    		// synchronisierter Block für Warteschlangen-Verwaltung
    		synchronized (getMutexSendSuccessfull()) {
    		synchronized (myProducerLogicalLink) {
	    			if (!myProducerLogicalLink.isValid()) {
	    				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED,
	    						In2sMCDErrorVendorCodes.OBJECT_INVALID,
	    						"The LogicalLink for this DiagComPrimitive was removed. The DiagComPrimitive will not be executed!");
	    			}
	    			// The placeholder is set before the IDLE check, so a rejected call still
	    			// replaces the previous result.
	    			myTmpResult = new In2sMCDResult((In2sMCDObject) this, 1793,
	    					getDbObject().getShortName(), (In2sMCDResponses) null,
	    					(In2sMCDError) null);

	    			if (getState() != 25089) {
	    				throw new In2sMCDProgramViolationException(
	    						MCDErrorCodes.eRT_NOT_ALLOWED_IN_SERVICE_STATE_PENDING,
	    						In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE,
	    						"ComPrimitive must be in State IDLE for executeSync()");
	    			}
	    			// Protocol parameter sets only need an open link; all other primitives need
	    			// the link online.
	    			if (this instanceof In2sMCDProtocolParameterSet) {
	    				if (!myProducerLogicalLink.isAtLeastOpen()) {
	    					throw new In2sMCDProgramViolationException(
	    							MCDErrorCodes.eRT_SERVICE_EXECUTION_FAILED,
	    							In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE,
	    							"You have to call MCDLogicalLink.open() before MCDProtocolParameterSet.executeSync()");
	    				}
	    			} else {
	    				if (!myProducerLogicalLink.isAtLeastOnline()) {
	    					throw new In2sMCDProgramViolationException(
	    							MCDErrorCodes.eRT_SERVICE_EXECUTION_FAILED,
	    							In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE,
	    							"You have to call MCDLogicalLink.open() and MCDLogicalLink.gotoOnline() before MCDDiagComPrimitive.executeSync()");
	    				}
	    			}
	    			if (myRuntimeMode == 26882) {
	    				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INVALID_RUNTIME_MODE,
	    				In2sMCDErrorVendorCodes.CYCLIC_MODE_NOT_ALLOWED);
	    			}

	    			if (myRepetitionState == 26370) {
	    				throw new In2sMCDProgramViolationException(
	    						MCDErrorCodes.eRT_NOT_ALLOWED_IN_SERVICE_STATE_REPEATING,
	    						In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE,
	    						"Synchronous Execution of this communication primitive failed. It is already running in repetition mode.");
	    			}

	    			// Lock state 515 carries the vendor code LINK_LOCKED_BY_OTHER.
	    			if (myProducerLogicalLink.getLockState() == 515) {
	    				throw new In2sMCDShareException(
	    						MCDErrorCodes.eSHARE_LL_LOCKED_BY_ANOTHER_OBJECT,
	    						In2sMCDErrorVendorCodes.LINK_LOCKED_BY_OTHER);
	    			}

	    			if (myProducerLogicalLink.getInternalLogicalLink().getInstructionQueue()
	    			.isInstructionQueueFull()) {
	    				throw new In2sMCDProgramViolationException(
	    						MCDErrorCodes.eRT_LL_QUEUE_FULL,
	    						In2sMCDErrorVendorCodes.QUEUE_FULL,
	    						"Execution of communication primitive failed. The maximum number of communication primitives that can be queued for this logical link was reached!");
	    			}
	    			// set DataPrimitiveResultState
	    			if (this instanceof In2sMCDDataPrimitive) {
	    				// The execution state is set to 25353 before queuing, so observers see it
	    				// as soon as the instruction is in the queue.
	    				if (((In2sMCDDataPrimitive) this).myResultState
	    				.getExecutionState() != 25353) {
	    					((In2sMCDDataPrimitive) this)
	    					.myResultState
	    					.setExecutionState(
	    							25353);
	    				}
	    			}

	    			// System parameters such as time fields get their values at queue time, not
	    			// when the request is sent.
	    			handleSystemParameter();
	    			myErrors = new In2sMCDErrors();
	    			// bereit für Ausführung, füge DiagComPrimitive (this) "Instruction" zur Queue
	    			// hinzu
	    			myProducerLogicalLink.getInternalLogicalLink().getInstructionQueue().addInstruction(this);
    			}
    		}
    		// warte auf Result
    		try {
    			In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "Waiting for result of D-PDU API.");
    			// wait releases this monitor, so notifySyncFinished and cancelUnchecked can enter
    			// synchronized(this) and wake the caller.
    			this.wait();
    			In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "Retrieved result of D-PDU API.");
    		}
    		catch (InterruptedException ee) {
    			In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Threadproblem: InterruptedException in ComPrimitive.", new Object[] { ee });
    			// An interrupt returns the primitive to IDLE, which also resets hCop, and gives
    			// null instead of a result.
    			setState(25089);
    			return null;
    		}
    		// A result error goes into myErrors; on success a start- or stop-communication
    		// primitive tells the internal link it has started or stopped communication.
    		if (myTmpResult != null) {
    			if (myTmpResult.hasError()) {
    				putError(myTmpResult.getError());
    			}
    			else {
    				if (getObjectType() == MCDObjectType.eMCDSTARTCOMMUNICATION) {
    					myProducerLogicalLink.getInternalLogicalLink().indicateStartCommunication();
    	            } 
    				else if (getObjectType() == MCDObjectType.eMCDSTOPCOMMUNICATION) { 
    					myProducerLogicalLink.getInternalLogicalLink().indicateStopCommunication();
                	}
    			}
    		}
		} 
    	else {
    		return null;
    	}
    	return myTmpResult;
    }

	/**
     * @see MCDDiagComPrimitive#cancel()
     */
	@Override
	public void cancel() throws In2sMCDProgramViolationException {
        // cancel requires a valid, online link; cancelUnchecked skips both checks.
        if(!myProducerLogicalLink.isValid()){
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED,
                In2sMCDErrorVendorCodes.OBJECT_INVALID,
                "The LogicalLink of this DiagComPrimitive is already invalid. (Probably remove was called for this link)");
        }

        if(!myProducerLogicalLink.isAtLeastOnline()){
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_SERVICE_NOT_CANCELED,
                In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "The LogicalLink of this DiagComPrimitive must be online.");
        }
        cancelUnchecked();
    }

    /**
     * Cancels this primitive without checking the state of the logical link.
     */
	public void cancelUnchecked() {

        // Three cases are handled in order: still in the instruction queue, running in repetition,
        // or handed to the D-PDU API. Only the first case returns early, after firing
        // PrimitiveCanceledFromQueueEvent.
        if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE)){
            In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "enter cancelUnchecked");
        }

        boolean stopThread = false;

        boolean diagServIsInRepetitionQueue = isInPDUAPIQueue();

        // A PENDING state is left unchanged; any other state becomes IDLE.
        if(myState != 25090)
            myState = 25089;

        // A successful removal means execution never began, so a synchronous caller gets a
        // canceled result and is woken here.
        if( myProducerLogicalLink.getInternalLogicalLink().getInstructionQueue().remove(this) == true ){
        	if(isSyncExecute){
        		synchronized(this){
                 In2sMCDError error = new In2sMCDError(MCDErrorCodes.eRT_SERVICE_EXECUTION_FAILED, In2sMCDErrorVendorCodes.DIAGCOMM_CANCELED_QUEUED);
                 try {
                     myTmpResult = new In2sMCDResult((In2sMCDObject) this, 1793,
                     getDbObject().getShortName(),
                     (In2sMCDResponses) null, error);
                 }
                 catch (MCDException e){}
                 this.notifyAll();
        		}
             }
            if(this instanceof In2sMCDDataPrimitive){
                try{
                    ((In2sMCDDataPrimitive)this).myResultState.setExecutionState(25346);
                }
                // un-throwable
                catch(MCDException pe){}
            }
            PrimitiveCanceledFromQueueEvent event = new PrimitiveCanceledFromQueueEvent(this);
            In2sMCDServer.getInstance().getEventLogic().informHandler(event);
            return;
        }

        // wenn Instruction in Repetition-Queue muss Thread gestoppt werden
        // und ggf. PDUAPI-Job entfernt
        if(myRepetitionState == 26370){
            if(this instanceof In2sMCDDiagService){
                ((In2sMCDDiagService)this).stopRepetitionThread();
                stopThread = true;
            }

            myProducerLogicalLink.getInternalLogicalLink().getRepetitionQueue().remove(this);
        }else if(diagServIsInRepetitionQueue){
        	// The D-PDU API cancel is only called when the handle is not 0xFFFFFFFFL.
        	if ( getPduApiHandle().toLongValue() != 0xFFFFFFFFL ) {

        		In2sMCDLogicalLinkInternal llInternal = getProducerLogicalLink().getInternalLogicalLink(); 
            	PduApi.pduCancelComPrimitive( llInternal.handleMod,
                                              llInternal.handleCLL,
                                              getPduApiHandle().toLongValue() );
                // Only the result is replaced here; unlike the queued case there is no notifyAll,
                // so a waiting caller keeps waiting.
                if(isSyncExecute){
                    In2sMCDError error = new In2sMCDError(MCDErrorCodes.eRT_SERVICE_EXECUTION_FAILED, In2sMCDErrorVendorCodes.DIAGCOMM_CANCELED_RUNNING);
                    try {
                        myTmpResult = new In2sMCDResult((In2sMCDObject) this, 1793, getDbObject().getShortName(), (In2sMCDResponses)null, error);
                    }
                    catch (MCDException e) {}
                }
            	
            }
        }

        // inform about the cancellation of the running repetition
        if(stopThread == true)
        {
            if(this instanceof In2sMCDDataPrimitive)
                try{
                    ((In2sMCDDataPrimitive)this).myResultState.setExecutionState(25347);
                }
                // un-throwable
                catch(MCDException pe){}
            PrimitiveCanceledDuringExecutionEvent event = new PrimitiveCanceledDuringExecutionEvent(this);
            In2sMCDServer.getInstance().getEventLogic().informHandler(event);
        }

    }
	
    /**
     * Returns the mutexSendSuccessfull.
     *
     * @return Object
     */
	public Object getMutexSendSuccessfull() {
		return mutexSendSuccessfull;
	}

	
	/**
     * Set the mutexSendSuccessfull.
     *
     * @param mutexSendSuccessfull The mutexSendSuccessfull to set
     */
	public void setMutexSendSuccessfull(Object mutexSendSuccessfull) {
		this.mutexSendSuccessfull = mutexSendSuccessfull;
	}
	/**
     * @return the myCopData
     */
	public PduCopCtrlData getMyCopData() {
		return myCopData;
	}

	
	/**
     * @see MCDDiagComPrimitive#getState()
     */
	@Override
	public int getState() {
		return myState;
	}

	
	/**
	 * Errors pile up in myErrors until the next executeSync replaces the collection.
	 */
	public void putError(MCDError error) throws In2sMCDProgramViolationException{
		myErrors.add(error);
	    
	}

	
	/**
     * For I2S-internal use only. Can be used from subclasses  ()
     */
	public void putResult(In2sMCDResult result) {
        // die gefundenen Antworten (evtl. komplette Response):
        if(result == null) return; // no response found
        if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE)){
            In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "putResult for " + this.hCop.toLongValue());
        }
        if (isFirstResult){
            myTmpResult = result;
            isFirstResult = false;
        }
        else{
            try {
                // evtl. mehrere Responses an einem Request
                if ((result.getType() != 1793)
                    && (result.getResponses().getCount() > 0)) {
                    ((In2sMCDResponses)myTmpResult.getResponses()).add(result.getResponses().getItemByIndex(0));
                }
            }
            catch (MCDException ee) {
            	if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_ERROR)){
                    In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "putResult for " + this.hCop.toLongValue() + " " + ee.toString());
                }
                ee.printStackTrace();
            }
        }
    }


	/**
     * For I2S-internal use only. Can be used from subclasses
     */
	public MCDValue getPDU() throws In2sMCDProgramViolationException {
        // Hands back the request's PDU value without changes.
        return myRequest.getPDU();
    }

    /**
     * @see MCDDiagComPrimitive#getRequest()
     */
    @Override
    public MCDRequest getRequest(){
        return myRequest;
    }

    /**
     * For I2S-internal use only. Can be used from subclasses
     */
    public long getPendingCounter(){
        // Read under mutex so it pairs with incrementPendingCounter.
        synchronized(mutex){
            return myPendingCounter;
        }
    }

	/**
     * For I2S-internal use only. Can be used from subclasses
     */
	public boolean setState(int iState)
    {
        // Only IDLE and PENDING are acted on; any other value is ignored and the method always
        // returns false. Entering PENDING from another state bumps the pending counter. Setting
        // IDLE always resets hCop, even when the state already was IDLE.
        if (iState != 25089)
        {
            // PENDING
            if ((iState == 25090) && (myState != 25090)) {
                incrementPendingCounter();
                myState = iState;
            }
        }
        else
        {
            // beim Setzen des DiagComPrimitive in State IDLE wird der Handle zurückgesetzt
            this.hCop.init();
            if(myState != 25089){
                myState = iState;
            }
        }
        return false;
    }

	/**
     * For I2S-internal use only. Can be used from subclasses ()
     */
	public void incrementPendingCounter(){
        // Guarded by mutex, which also guards the reader getPendingCounter.
        synchronized(mutex){
            myPendingCounter++;
        }
    }
	
	
	/**
     * For I2S-internal use only. Can be used from subclasses ()
     */
	public In2sMCDLogicalLink getProducerLogicalLink () {
		return myProducerLogicalLink;
	}

	/**
     * For I2S-internal use only. Can be used from subclasses
     */
	public int getResetCounter(){
        return myResetCounter;
    }
	
	/**
     * For I2S-internal use only. Can be used from subclasses
     */
	public boolean isInPDUAPIQueue() {
		return isInPDUAPIQueue;
	}
	/**
     * For I2S-internal use only. Can be used from subclasses
     */
	public void setInPDUAPIQueue(boolean isInPDUAPIQueue) {
		this.isInPDUAPIQueue = isInPDUAPIQueue;
	}
	
	public int getRepetitionStateWithoutException(){
        return myRepetitionState;
    }

	
	
	/**
     * Collects all simple request parameters, also those inside of structured parameters,
     * which are marked as system parameters.
     *
     * @return ArrayList. the list of request parameters with a system parameter identifier.
     */
    public ArrayList getRequestParameterByTypeSystem(){
        // Walks the parameter tree with a stack and collects simple parameters whose
        // system-parameter id is not 0. Because of the stack, nested parameters come after the
        // current level and are read in reverse push order. On an exception the list gathered so
        // far is returned.
        ArrayList systemParams = new ArrayList();
        Stack flatParamStack = new Stack();
        try{
            // push all parameters for param processing
            flatParamStack.push(getRequest().getRequestParameters());
            while(flatParamStack.size() > 0){
                In2sMCDRequestParameters reqParams = (In2sMCDRequestParameters)flatParamStack.pop();
                for(long i = 0; i < reqParams.getCount(); i++){
                    Object myNamedObjct = reqParams.getNamedObjectByIndex(i);
                    // Skip if not a request-param ...
                    if(!(myNamedObjct instanceof In2sMCDRequestParameter)) continue;
                    In2sMCDRequestParameter reqParam = (In2sMCDRequestParameter)myNamedObjct;
                    // Non-simple parameters are pushed so their children are checked on a later
                    // pass.
                    if(!reqParam.myDbParameter.isSimpleParam()){
                        // not simple, so process its children
                        flatParamStack.push(reqParam.getParameters());
                    }
                    else if(reqParam.myDbParameter.getSysParam() != 0){
                    	systemParams.add(reqParam);
                    }
                }
            }
        }catch(Exception e){
            if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)){
                In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Could not set SYSPARMs. Exception in Request.getRequestParameters().");
            }
        }
        return systemParams;
    }

	public void handleSystemParameter() {
		// Runs only for an In2sMCDRequest that reports system parameters; checked exceptions are
		// swallowed and runtime exceptions are rethrown.
		try {
			if (getRequest() instanceof In2sMCDRequest) {
				if (((In2sMCDRequest) getRequest()).hasSysParams()) {
					updateSystemParameters();
				}
			}
		} catch (Exception e) {
			// only MCDExceptions are swallowed
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
		}
	}
	
	public void updateSystemParameters(){
        // A new GregorianCalendar is made for each parameter, so different parameters may read
        // slightly different clock instants.
        ArrayList reqParams = getRequestParameterByTypeSystem();
        for(int i = 0; i < reqParams.size(); i++){
            In2sMCDRequestParameter reqParam = (In2sMCDRequestParameter)reqParams.get( i );
            try{
                MCDValue value = reqParam.getValue();
                value = getSystemInformation(new GregorianCalendar(),reqParam.myDbParameter.getSysParam(),value);
                reqParam.setValue(value);
            }
            catch(MCDException mcde){
                if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)){
                    // A parameter that cannot be read or set is logged at debug level and skipped;
                    // the rest are still updated.
                    In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Could not set SYSPARM: " + reqParam.getShortNameInt());
                }
            }
        }
    }
	
    /**
     * Writes into the given value in place and returns it; a null calendar or an unknown id leaves
     * the value unchanged.
     */
    public MCDValue getSystemInformation(GregorianCalendar calendar, byte sysParam,MCDValue value) throws In2sMCDParameterizationException, In2sMCDProgramViolationException{
        if (calendar != null) {
            switch(sysParam){
                case 1: // time zone offset in minutes
                    // ZONE_OFFSET is in milliseconds, so +3600000 becomes 60 minutes.
                    value.setInt32(calendar.get(Calendar.ZONE_OFFSET) / (1000 * 60 ));
                    break;
                case 2: // year
                    value.setUint32(calendar.get(Calendar.YEAR));
                    break;
                case 3: // month
                    // Calendar.MONTH starts at 0, so January is 0 + 1 = 1.
                    value.setUint32(calendar.get(Calendar.MONTH) + 1);
                    break;
                case 4: // day
                    value.setUint32(calendar.get(Calendar.DAY_OF_MONTH));
                    break;
                case 5: // hour
                    value.setUint32(calendar.get(Calendar.HOUR_OF_DAY));
                    break;
                case 6: // minute
                    value.setUint32(calendar.get(Calendar.MINUTE));
                    break;
                case 7: // seconds
                    value.setUint32(calendar.get(Calendar.SECOND));
                    break;
                case 8: // tester id
                    value.setBytefield(In2sMCDServer.SYSPARAM_TESTERID);
                    break;
                case 9: // user id
                    value.setBytefield(In2sMCDServer.SYSPARAM_USERID);
                    break;
                case 10: // century
                    // Integer division drops the year within the century.
                    value.setUint32(calendar.get(Calendar.YEAR) / 100);
                    break;
                case 11: // week of year (ISO 8601)
                    // Monday as first day and four minimum days in the first week give ISO 8601
                    // week numbers; this changes the passed calendar.
                    calendar.setFirstDayOfWeek(Calendar.MONDAY);
                    calendar.setMinimalDaysInFirstWeek(4);
                    value.setUint32(calendar.get(Calendar.WEEK_OF_YEAR));
                    break;
                default:
                    break;
            }
        }
        return value;
    }
    
    /**
     * Setter for bSendFunctional.
     * @param bSendFunctional boolean
     */
    public synchronized void setSendFunctional(boolean bSendFunctional) throws In2sMCDProgramViolationException{
        // Send mode can only change while IDLE and not repeating.
        if(getState() != 25089){
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_SERVICE_STATE_PENDING, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE,"ComPrimitive must be in State IDLE for setSendFunctional()");
        }
        if(myRepetitionState != 26369){
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_SERVICE_STATE_REPEATING, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE,"DiagService must be in State eNOT_REPEATING for setSendFunctional()" );
        }
        this.bSendFunctional = bSendFunctional;
    }

    public synchronized boolean isSendFunctional() {
		return bSendFunctional;
	}
    
    
    public synchronized int incRequestCounter(){
        // Pre-increment, so the first call after resetRequestCounter returns 1.
        return ++myRequestCounter;
    }

	public synchronized void resetRequestCounter(){
        myRequestCounter = 0;
    }
	/**
     * For I2S-internal use only. Can be used from subclasses
     */
	public boolean isExecuteSync(){
        return isSyncExecute;
    }
	
	/**
     * For I2S-internal use only. Can be used from subclasses
     */
	public boolean isValid(){
        return isValid;
    }

    /**
     * @see MCDDiagComPrimitive#setEventHandler(MCDEventHandler)
     */
    @Override
    public synchronized long setEventHandler(MCDEventHandler eventHandler) 
    throws In2sMCDProgramViolationException {
        // Registration is handled entirely by the server's event logic, which returns the handler
        // id.
        return In2sMCDServer.getInstance().getEventLogic().addEventHandler(this, eventHandler);
    }

    /**
     * @see MCDDiagComPrimitive#releaseEventHandler(long)
     */
    @Override
    public synchronized void releaseEventHandler(long eventHandlerId)
    throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        In2sMCDServer.getInstance().getEventLogic().removeEventHandler(this, eventHandlerId);
    }

    /**
     * @see MCDDiagComPrimitive#resetToDefaultValue(java.lang.String)
     */
	@Override
	public void resetToDefaultValue(String print) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {

    	// Needs IDLE and a non-empty name. It builds a fresh request from the same database
    	// request to read the default, then copies that value into the parameter of the same name
    	// in the current request. A name missing from either request throws ePAR_ITEM_NOT_FOUND.
    	if (getState() != 25089) {
    		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_SERVICE_STATE_PENDING, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE);
    	}
    	if (print == null || "".equals(print)) {
    		throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Could not resetToDefaultValue. Invalid parameter name!");
    	}
    	MCDRequest defaultRequest = new In2sMCDRequest(this, (In2sMCDDbRequest)myRequest.getDbObject());
    	MCDRequestParameter defaultReqParam = getParamFromRequest(defaultRequest.getRequestParameters(), print);
    	if (defaultReqParam == null) {
    		throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.PARAMETER_UNEXPECTED_VALUE, 
    				"Could not resetToDefaultValue for PARAM: " + print + ". The corresponding Request has no PARAM with the given name!");
    	}
    	MCDRequestParameter reqParam = getParamFromRequest(myRequest.getRequestParameters(), print);
    	if (reqParam == null) {
    		throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.PARAMETER_UNEXPECTED_VALUE, 
    				"Could not resetToDefaultValue for PARAM: " + print + ". The corresponding Request has no PARAM with the given name!");
    	}
    	try {
    		reqParam.setValue(defaultReqParam.getValue());
    	} catch (MCDException e) {
    		throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.PARAMETER_UNEXPECTED_VALUE, 
    				"Could not resetToDefaultValue for PARAM: " + print + ". Error while setting the MCDValue!");
    	}
    }
    
	@Override
	public void resetToDefaultValues() throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		// Replaces the whole request object with no state check; callers still holding the old
		// request keep its values.
		myRequest = new In2sMCDRequest(this, (In2sMCDDbRequest)myRequest.getDbObject());
	}
	
	public void setSuppressPositive(boolean enabled, String[] paramPath) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		MCDRequestParameter reqParam = null;
		try {
			for (int i = 0; i < paramPath.length; i++) {
				// Each path element is looked up by name under the one before it; an empty path
				// leaves reqParam null, so nothing is changed.
				reqParam = (i == 0 ? myRequest.getRequestParameters() : reqParam.getParameters()).getItemByName(paramPath[i]);
			}
			// The bit is set both on the request parameter and in the TxFlag of this primitive's
			// control data.
			if (reqParam instanceof In2sMCDRequestParameter) {
				((In2sMCDRequestParameter)reqParam).setSuppressPositiveBit(enabled);
				setSuppressResponseInTxFlag(enabled);
			}
		} catch (MCDException mcdE) {
			MCDError mcdError = mcdE.getError();
			if (mcdError instanceof In2sMCDError) {
				((In2sMCDError)mcdError).appendVendorDescription("could not set SuppressPositiveResponseBit");
			}
			// The same exception is rethrown after its vendor text is extended.
			throw mcdE;
		}
		
	}
	
	/**
     * Sets or clears the suppress-response bit in the TxFlag of the ComPrimitive control data.
     * @param enabled
     */
    public void setSuppressResponseInTxFlag(boolean enabled) {
		if (myCopData != null) {
			if (myCopData.getTxFlag() != null) {
				// Bit 0x40 of the first flag element is changed, for example 0x01 becomes 0x41
				// when enabled and goes back to 0x01 when disabled; without control data or a
				// TxFlag nothing happens.
				short[] flagData = myCopData.getTxFlag().getFlagData();
				if (enabled) {
					flagData[0] |= 0x40;
				}
				else {
					flagData[0] &= ~0x40;
				}
				// A new PduFlagData is set so the control data holds the changed flags.
				myCopData.setTxFlag(new PduFlagData(flagData));
			}
		}
	}

	public boolean isRepetitionCycleFinished() {
		return isRepetitionCycleFinished;
	}

	public void setRepetitionCycleFinished(boolean isRepetitionCycleFinished) {
		this.isRepetitionCycleFinished = isRepetitionCycleFinished;
	}
	
	public void setResetCounter(){
        // Copies the internal link's current reset counter.
        myResetCounter = getProducerLogicalLink().getInternalLogicalLink().getResetCounter();
    }
	
	public void setSuccessfullySend(boolean isSuccessfullySend) {
		this.isSuccessfullySend = isSuccessfullySend;
	}
    /**
     * For I2S-internal use only. Can be used from subclasses
     */
    public boolean isSuccessfullySend() {
		return isSuccessfullySend;
	}
    
	/**
     * For I2S-internal use only. Can be used from subclasses
     */
	public PduHandle getPduApiHandle() {
		return hCop;
	}

	public synchronized void setValid(boolean isValid) {
		this.isValid = isValid;
	}
	public void notifySyncFinished(){
        // notifyAll runs first, but the woken executeSync thread cannot go on until this block,
        // and so setState(IDLE), has finished.
        synchronized(this){
            if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE)){
                In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "notifySyncFinished for " + this.hCop.toLongValue());
            }
            notifyAll();
            try{
                setState(25089);
            }
            catch(Exception pe){
                // only MCDExceptions are handled here
                if (pe instanceof RuntimeException) {
                    throw (RuntimeException) pe;
                }
                // Reached only for checked exceptions; the state is forced to IDLE directly.
                myState = 25089;
                if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_ERROR)){
                    In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "notifySyncFinished for " + this.hCop.toLongValue() + " " + pe.toString());
                }
            	pe.printStackTrace();
            }
        }
    }
    
    /**
     * For I2S-internal use only. Can be used from subclasses
     */
    public void checkParamsReadyForExec(){
    }
    
	/**
	 * This method is used by external testing tools. They need to generate a result from raw-bytes. 
	 * @param byteArray
	 * 	raw-bytes received from ECU (including ecu-ID, format-byte ...). See also the description in the method findAndCreateResponse.
	 * @return {@link MCDResult}
	 */
	@Override
	public synchronized MCDResult executeSimulation(byte[] byteArray) throws MCDException{
		// Only diagnostic services can be simulated with raw bytes.
		if (!(this instanceof In2sMCDDiagService)) {
			throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED, "executeSimulation only valid for MCDDiagService.");
		}
			
		
		In2sMCDError error = new In2sMCDError(MCDErrorCodes.eRT_NO_RESPONSE_PARAMETER_AVAILABLE, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED);
		// The placeholder carries an error, so a null or empty byte array gives back that error
		// result and adds it to myErrors.
		myTmpResult = new In2sMCDResult((In2sMCDObject) this, 1793,
				getDbObject().getShortName(), (In2sMCDResponses) null,
				error);
		// The execution state becomes 25353, as in executeSync, before the bytes are parsed.
		if (this instanceof In2sMCDDataPrimitive) {
			if ((((In2sMCDDataPrimitive) this).myResultState)
					.getExecutionState() != 25353) {
				((In2sMCDDataPrimitive) this).myResultState.setExecutionState(
						25353);
			}
		}
		if ((byteArray != null)&&(byteArray.length > 0))  {
			// The bytes go through the same matching as live responses, but the primitive state is
			// never changed here.
			myTmpResult = createResult(byteArray,null,null);
		}
		if (myTmpResult.hasError()) {
			putError(myTmpResult.getError());
		}
		return myTmpResult;
	}

	/**
     * Creates a Result-object containing one Response-object for each byte array in the given vector.
     * @param responsePdus the raw response PDUs
     * @return In2sMCDResult (null if runtime problem)
     */
	public In2sMCDResult createResult(Vector responsePdus) {
	        // Entries that are not byte arrays are skipped; an empty vector gives a result of type
	        // 1794 with null responses. Any exception is logged and null is returned.
	        In2sMCDResult result = null;
	        try{
	            In2sMCDResponses responses = null;
	            int size = responsePdus.size();
	            if (size > 0) {
	                responses = new In2sMCDResponses(this);
	                for (int i = 0; i < size; i++) {
	                    Object pdu = responsePdus.get(i);
	                    if (pdu instanceof byte[]) {
	                        responses.add(findAndCreateResponse(this, (byte[]) pdu));
	                    }
	                }
	            }
	            result = new In2sMCDResult(this,
	                                       1794,
	                                       getDbObject().getShortName(),
	                                       responses,
	                                       null);
	        } catch (Exception e) {
	            In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Exception occured during creation of result-object: ", new Object[] { e });
	        }
	        return result;
	    }

	/**
     * Creates a Result-object containing a Response-object. The Response must be parsed from a given byteArray.
     * Only supposed to be used for special tools (Simulation)
     * @param byteArray contains the raw-data from the ECU 
     * @param timeArray!=null if start and end time of the response exist
     * @param ident!=null if an identifier exists
     * @return In2sMCDResult (null if runtime problem)
     */
	public In2sMCDResult createResult(byte[] byteArray, BigInteger[] timeArray, Long ident ) {
	        // A non-null timeArray must have at least two entries; null entries leave the start or
	        // end time unset. The result, of type 1795, takes the response's error when it has
	        // one; on an exception null is returned.
	        In2sMCDResult result = null;
	        In2sMCDResponses responses = null;
	        try{
	            responses = new In2sMCDResponses(this);
	
	            In2sMCDResponse response = findAndCreateResponse(this,byteArray);
	
	            if ((timeArray != null) && (timeArray[0] != null)) {
	                response.setStartTime(timeArray[0]);
	            }
	            if ((timeArray != null) && (timeArray[1] != null)) {
	                response.setEndTime(timeArray[1]);
	            }
	            if (ident != null) {
	                response.setUridIdentifier(ident);
	            }
	
	            responses.add(response);
	            // find and extract a error-object if ...
	            In2sMCDError e = null;
	            if (response.hasError()) {
	                e = response.myError;
	            }
	            result = new In2sMCDResult(this,
	                                       1795,
	                                       getDbObject().getShortName(),
	                                       responses,
	                                       e);
	        } catch (Exception e) {
	            In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Exception occured during creation of result-object: ", new Object[] { e });
	        }
	        return result;
	    }
	
	/**
     *  Variant of the simulation for variant identifications.
     */
	public synchronized MCDResult executeSimulation(LinkedHashMap variantHash) throws MCDException{
        // Only variant identifications can use this variant.
        if (!(this instanceof In2sMCDVariantIdentificationAbstract)) {
            throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED, "executeSimulation only valid for MCDVariantIdentification.");
        }

        In2sMCDVariantIdentificationAbstract varIdentAbstract;
        varIdentAbstract = (In2sMCDVariantIdentificationAbstract)this;
        In2sMCDError error = new In2sMCDError(MCDErrorCodes.eRT_NO_RESPONSE_PARAMETER_AVAILABLE, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED);
        myTmpResult = new In2sMCDResult((In2sMCDObject) this, 1793,
                                        getDbObject().getShortName(),           
                                        (In2sMCDResponses) null,
                                        error);

        // The placeholder above is replaced at once by the subclass's result built from the
        // variant map.
        myTmpResult = varIdentAbstract.createResult(variantHash);
        if (myTmpResult.hasError()) {
            putError(myTmpResult.getError());
        } else {
            if (this instanceof In2sMCDVariantIdentification) {
                // The flag is false for In2sMCDVariantIdentification and true for any other
                // subclass; state returns to IDLE only when the result has no error.
                myProducerLogicalLink.getInternalLogicalLink().indicateVariantIdentification(
                    varIdentAbstract.myIdentifiedVariant,false);
            } else {
                myProducerLogicalLink.getInternalLogicalLink().indicateVariantIdentification(
                    varIdentAbstract.myIdentifiedVariant,true);
            }
            setState(25089);
        }
        return myTmpResult;
    }
	
    public static void main(String[] args) {
    }

}
